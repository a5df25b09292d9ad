package elrito.resguard.android.rgsdk.helper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

/**
 * Checks runtime permissions and asks for any that are missing; the results arrive in the activity
 * under the request codes below.
 */
public class Permission {

    public final Context context;
    public final static int REQ_CODE_RECORD_AUDIO = 303;
    public final static int REQ_CODE_WRITE_EXTERNAL_STORAGE = 404;

    /**
     * The context must be an Activity, because both checks cast it before requesting.
     */
    public Permission(Context context) {
        this.context = context;
    }

    /**
     * Does nothing when RECORD_AUDIO is already granted; otherwise the request is asynchronous, so
     * the permission is not granted when this returns.
     */
    public void checkMicrophone(){
        // check microphone permission
        if (context.checkSelfPermission(Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            // without permission, ask for it
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                            Manifest.permission.RECORD_AUDIO},
                    REQ_CODE_RECORD_AUDIO);
        }
    }

    /**
     * Only WRITE_EXTERNAL_STORAGE is checked, but read and write are requested together; this cast
     * needs an Activity.
     */
    public void checkStorage(){
        // check storage permission
        if (context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // without permission, ask for it
            ActivityCompat.requestPermissions((Activity) context, new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQ_CODE_WRITE_EXTERNAL_STORAGE);
        }
    }
}
