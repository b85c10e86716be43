/*
 * Shows a grid of folders and .jpg images in a RecyclerView. A tap does one of three things,
 * chosen by the check and editcheck flags given at construction: it asks to delete the item, asks
 * for a new name, or passes the path to MyInterface to open it. Deleting goes DeleteOldFile, then
 * DeleteFile, then DeleteRecursive, which remove files and their MediaStore rows and rescan; the
 * outcome comes back through the shared sucess field. Renaming goes through editnewimagemethod or
 * editnewfoldermethod into namereplacemethod, which sets entriesValid so the dialog can close.
 * setInteface must be called before any tap, because every mode calls myInterface.
 */
package com.example.user.camapp2.adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.example.user.camapp2.MainActivity;
import com.example.user.camapp2.R;
import com.example.user.camapp2.fragment.HomeFragment;
import com.example.user.camapp2.util.DataBaseHandler;
import com.example.user.camapp2.util.FolderBean;
import com.example.user.camapp2.util.MyInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder>
{

    /**
     * EditText of the most recently opened rename dialog; namereplacemethod writes its "already
     * exists" error here, so it must be set before a rename runs.
     */
    EditText editname;
    String foldername,tmp;
    private ArrayList<FolderBean> list;
    private ArrayList<FolderBean> folderbeanlist;
    /**
     * check selects delete mode and editcheck selects rename mode; when both are true, the delete
     * branch wins because it is tested first.
     */
    private boolean check;
    private boolean editcheck;
    /**
     * Holds the result of the latest File.delete() made during a deletion; the confirm handler
     * reads it after DeleteOldFile returns to decide whether to drop the row.
     */
    private boolean sucess = false;

    private Context Context;
    private MyInterface myInterface;

    /**
     * Path of the last tapped item, shared by the dialog handlers and read again inside
     * callBroadCast.
     */
    String folderpath;
    private static final int REQUEST_DIRECTORY = 1;
    static final int REQUEST_FOR_ACTIVITY_CODE = 11;
    MainActivity activity;

    Uri uri;
    DataBaseHandler db;
    Button yes,no;
    /**
     * A rename dialog closes only while this is true; namereplacemethod sets it after a successful
     * rename and an empty name sets it false.
     */
    boolean entriesValid = false;

    /**
     * The context is cast to MainActivity, so passing any other Context throws ClassCastException.
     * The list is stored by reference, not copied, so removeAt also shrinks the caller's list.
     */
    public FolderAdapter(Context context, ArrayList<FolderBean> folderbeanlist , boolean check,boolean editcheck) {

        this.Context = context;
        this.folderbeanlist = folderbeanlist;
        this.check = check;
        this.editcheck = editcheck;
        activity = (MainActivity)Context;
        db = new DataBaseHandler(Context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.gridfolderfile,viewGroup,false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position)
    {
        viewHolder.fname.setText(folderbeanlist.get(position).getFoldername());

        // A bitmap set through setImagechange takes precedence over the default folder icon.
        if(folderbeanlist.get(position).getBitmap()!=null)
        {
            viewHolder.fimage.setImageBitmap(folderbeanlist.get(position).getBitmap());
        }
        else
        {
            viewHolder.fimage.setImageResource(R.drawable.fldr1);
        }

        final String extention = ".jpg";

        // Items whose name ends in .jpg are images; Glide loads the file at their path
        // centre-cropped, replacing the icon or bitmap set just above.
        if(folderbeanlist.get(position).getFoldername().endsWith(extention))
        {
            Glide.with(Context).load(folderbeanlist.get(position).getFolderimagepath())
                    .centerCrop()
                    .into(viewHolder.fimage);
        }

        // The listener captures this position; removeAt rebinds the following rows so their
        // listeners pick up the shifted positions.
        viewHolder.linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(check)
                {
                    // Stored in the field before the dialog opens, because the confirm handler and
                    // callBroadCast both read folderpath later.
                    folderpath = folderbeanlist.get(position).getFolderimagepath();

                    final Dialog dialog = new Dialog(Context,R.style.NewDialog);
                    dialog.setContentView(R.layout.deletedialog);
                    dialog.setTitle("Custom Dialog");

                    yes = (Button)dialog.findViewById(R.id.btn_yes);
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v)
                        {
                            // The database entry is removed by name before the file deletion is
                            // tried, whatever that deletion's outcome.
                            db.deleteimage(folderbeanlist.get(position).getFoldername());
                            DeleteOldFile(folderpath);

                            dialog.dismiss();

                            // For a folder, sucess ends up as the result of deleting the folder
                            // itself, because DeleteFile sets it last.
                            if (sucess)
                            {
                                removeAt(position);

                                // When the last item goes, the parent of the deleted path is
                                // passed back; for example "/sdcard/Pics/a.jpg" becomes
                                // "/sdcard/Pics".
                                if(folderbeanlist.size()<=0)
                                {
                                    folderpath = folderpath.substring(0,folderpath.lastIndexOf("/"));
                                    myInterface.backevent(folderpath);
                                }
                            }
                        }
                    });
                    no = (Button)dialog.findViewById(R.id.btn_no);
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });

                    dialog.show();

                    System.out.println(folderpath + "============check==========" + check + "=========" + position);
                }

                else if (editcheck)
                    {
                        folderpath = folderbeanlist.get(position).getFolderimagepath();

                        if(folderpath.endsWith(extention))
                        {
                            // Takes the bare name between the last slash and the last dot; for
                            // example "/sdcard/App/IMG_1.jpg" gives "/IMG_1", and removing the
                            // slash leaves "IMG_1".
                            String seditname = folderpath.substring(folderpath.lastIndexOf("/"),folderpath.lastIndexOf("."));
                            seditname = seditname.replace("/","");

                            System.out.println(seditname + "============editcheck=====" + editcheck);

                            final Dialog dialog = new Dialog(Context,R.style.NewDialog);
                            dialog.setContentView(R.layout.dialogfile);
                            dialog.setTitle("Custom Dialog");

                            editname = (EditText)dialog.findViewById(R.id.foldername);
                            editname.setText(seditname);

                            yes = (Button)dialog.findViewById(R.id.btn_yes);
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    String fname =  editname.getText().toString();
                                    // An empty name keeps the dialog open with an error; otherwise
                                    // a rename is tried and the dialog closes only if entriesValid
                                    // is true afterwards.
                                    if(fname.isEmpty())
                                    {
                                        editname.setError("please enter image name.");
                                        entriesValid = false;
                                    }

                                    else
                                    {
                                            editnewimagemethod(folderpath,fname);
                                    }

                                    if(entriesValid)
                                    {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            no = (Button)dialog.findViewById(R.id.btn_no);
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();

                        }
                        else
                        {
                            // Folder names have no extension, so everything after the last slash
                            // is kept; "/sdcard/App/Trip" gives "Trip".
                            String seditname = folderpath.substring(folderpath.lastIndexOf("/"),folderpath.length());
                            seditname = seditname.replace("/","");

                            final Dialog dialog = new Dialog(Context,R.style.NewDialog);
                            dialog.setContentView(R.layout.dialogfile);
                            dialog.setTitle("Custom Dialog");

                            editname = (EditText)dialog.findViewById(R.id.foldername);
                            editname.setText(seditname);

                            yes = (Button)dialog.findViewById(R.id.btn_yes);
                            yes.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v)
                                {
                                    String fname =  editname.getText().toString();
                                    // Same flow as the image dialog, but the new path gets no
                                    // ".jpg" suffix.
                                    if(fname.isEmpty())
                                    {
                                        editname.setError("please enter folder name.");
                                        entriesValid = false;
                                    }

                                    else
                                    {
                                            editnewfoldermethod(folderpath,fname);
                                    }

                                    if(entriesValid)
                                    {
                                        dialog.dismiss();
                                    }
                                }
                            });
                            no = (Button)dialog.findViewById(R.id.btn_no);
                            no.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });

                            dialog.show();
                        }

                    }

                else
                {
                    // Browse mode: .jpg entries are opened as images with their path and name, and
                    // anything else is treated as a folder to navigate into.
                    folderpath = folderbeanlist.get(position).getFolderimagepath();
                    foldername = folderbeanlist.get(position).getFoldername();
                    if(foldername.endsWith(extention))
                    {
                        myInterface.onintent(folderpath,foldername);
                    }
                    else
                    {
                        myInterface.OnfolderClicked(folderpath);
                    }
                }

                // Runs after every tap in every mode, so MainActivity always holds the path of the
                // last tapped item.
                activity.storepath(folderpath);
            }
        });
    }

    private Uri editbitmaptostring(Bitmap bitmap)
    {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 0 /*ignored for PNG*/, bytes);
        String path = MediaStore.Images.Media.insertImage(Context.getContentResolver(), bitmap, "Title", null);

        return Uri.parse(path);
    }

    /**
     * Keeps the parent directory and appends the new name plus ".jpg"; "/sdcard/App/IMG_1.jpg"
     * renamed to "beach" gives "/sdcard/App/beach.jpg".
     */
    private void editnewimagemethod(String folderpath, String fname)
    {
        String fpath = folderpath.substring(0, folderpath.lastIndexOf("/"));
        fpath = fpath + "/" +fname +".jpg";

        namereplacemethod(folderpath,fpath);
    }

    /**
     * Same as the image case without an extension; "/sdcard/App/Trip" renamed to "Rome" gives
     * "/sdcard/App/Rome".
     */
    public void editnewfoldermethod(String folderpath, String fname) {

        String fpath = folderpath.substring(0, folderpath.lastIndexOf("/"));
        fpath = fpath + "/" +fname;
        namereplacemethod(folderpath, fpath);

    }

    /**
     * If the target exists, it shows an error and leaves entriesValid unchanged. A successful
     * renameTo updates the database by old and new file name (names only, not full paths), marks
     * the entry valid and asks the host to reload the parent folder. A failed renameTo does
     * nothing visible.
     */
    private void namereplacemethod(String folderpath, String fpath)
    {
        // Parent directory of the old path, handed to folderedit so the host reloads that folder.
        String loc = folderpath.substring(0, folderpath.lastIndexOf("/"));

        File from = new File(folderpath);
        File to = new File(fpath);

        if (to.exists())
        {
            editname.setError("file name already exists.");
            System.out.println("already exists...file...");
        }

        else
        {
            boolean success = from.renameTo(to);

            if (success)
            {
                db.updatename(from.getName(), to.getName());
                entriesValid = true;
                myInterface.folderedit(loc);
            }
        }
    }

    public void removeAt(int position)
    {
        folderbeanlist.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows from the removed position onward, so their click listeners capture the
        // new positions.
        notifyItemRangeChanged(position, folderbeanlist.size());
    }

    @Override
    public int getItemCount() {
        return folderbeanlist.size();
    }

    /**
     * The parameter type is HomeFragment, which must implement MyInterface for this assignment to
     * compile.
     */
    public void setInteface(HomeFragment myinterface)
    {
        this.myInterface = myinterface;
    }

    /**
     * Replaces the thumbnail and flags it as changed, then rebinds just that row; position must be
     * inside the list.
     */
    public void setImagechange(Bitmap b, int position)
    {
        folderbeanlist.get(position).setBitmap(b);
        folderbeanlist.get(position).setImageChanged(true);
        notifyItemChanged(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private Button fname;
        private ImageView fimage;
        public RelativeLayout linear;
        public ProgressBar progressBar;

        public ViewHolder(View view)
        {
            super(view);

            fname = (Button)view.findViewById(R.id.fname);
            fimage = (ImageView)view.findViewById(R.id.fimage);
            linear = (RelativeLayout)view.findViewById(R.id.linear);
            progressBar = (ProgressBar)view.findViewById(R.id.prog);
        }
    }

    /**
     * MediaStore stores absolute paths in its DATA column, so the path is made absolute before the
     * equality query in DeleteFile.
     */
    private void DeleteOldFile(String filePath)
    {
        File file = new File(filePath);
        DeleteFile(file.getAbsolutePath());
    }
    /**
     * Looks for a MediaStore image row whose DATA equals the path. If one exists, the item is an
     * indexed image: the file is deleted, the row is removed by its id and the path is rescanned.
     * Otherwise the path is treated as a folder or an unindexed file and deleted directly.
     */
    private void DeleteFile(String filePath)
    {
        String[] projection= {MediaStore.Files.FileColumns._ID};

        String selection = MediaStore.Files.FileColumns.DATA + " = ?";
        String[] selectionArgs = new String[]{filePath};

        Uri myfile;

        myfile = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        ContentResolver contentResolver=Context.getContentResolver();

        Cursor c = contentResolver.query(myfile,projection,selection,selectionArgs,null);

        if(c.moveToFirst())
        {
            File imgfile = new File(filePath);
            sucess = imgfile.delete();
            System.out.println("==========image======" + sucess);

            long _id= c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            Uri deleteUri= ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,_id);

            contentResolver.delete(deleteUri,null,null);

            callBroadCast(filePath);
        }
        else
        {
            File file=new File(filePath);
            // Children are deleted first because File.delete() cannot remove a non-empty
            // directory.
            if(file.isDirectory())
                if(file.length()>0)
                    for(File child:file.listFiles())
                        DeleteRecursive(child);
           // Set after the children, so sucess reports whether the top-level item itself was
           // removed.
           sucess = file.delete();

            callBroadCast(filePath);
        }
        c.close();
    }

    /**
     * Depth-first delete. Directories empty themselves, then delete themselves. Files that
     * MediaStore knows lose their row too and are rescanned; other files are just deleted. Each
     * file's result overwrites sucess, and DeleteFile overwrites it once more afterwards.
     */
    private void DeleteRecursive(File child)
    {
        Boolean boolDelete= false;

        System.out.println("==========child=========" + child);

        if(child.isDirectory())
        {
            if(child.listFiles().length > 0)
                for(File file:child.listFiles())
                        DeleteRecursive(file);

            boolDelete = child.delete();
        }
        else
        {
            System.out.println("======image===");

            String filepath = child.getAbsolutePath();

            String[] projection= {MediaStore.Files.FileColumns._ID};

            String selection = MediaStore.Files.FileColumns.DATA + " = ?";
            String[] selectionArgs = new String[]{filepath};

            Uri myfile;

            myfile = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

            ContentResolver contentResolver=Context.getContentResolver();
            Cursor	c = contentResolver.query(myfile,projection,selection,selectionArgs,null);

            if(c.moveToFirst()){
                sucess = child.delete();
                System.out.println("==========image======" + sucess);

                long _id= c.getLong(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
                Uri deleteUri= ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,_id);

                contentResolver.delete(deleteUri,null,null);
                callBroadCast(filepath);
            }else{
                sucess = child.delete();
                System.out.println("==========else==========" + sucess);

            }
            c.close();
        }
    }


    /**
     * On API 14 and above, it asks the media scanner to rescan the path so its index matches the
     * disk, and only logs the outcome. Older versions send a media-mounted broadcast instead.
     * folderpath must already hold a path containing "/", because it is sliced before the scan.
     */
    public void callBroadCast(String filepath)
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
            Log.e("-->", " >= 14");
            String loc = folderpath.substring(0,folderpath.lastIndexOf("/"));

            MediaScannerConnection.scanFile(Context, new String[]{filepath}, null, new MediaScannerConnection.OnScanCompletedListener() {

                public void onScanCompleted(String path, Uri uri) {
                    Log.e("ExternalStorage", "Scanned " + path + ":");
                    Log.e("ExternalStorage----", "-> uri=" + uri);
                }
            });
        }
        else
        {
            Log.e("-->", " < 14");
            Context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + filepath)));
        }


    }
}
