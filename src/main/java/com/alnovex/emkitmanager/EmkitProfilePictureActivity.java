/*
 * Picks an image and sends it as the user's profile picture. onCreate opens the system picker at
 * once, and onActivityResult reads the chosen image, Base64-encodes it, and puts it in a map with
 * the user's ids for EmkitInitMaster.updateProfilePicture. The outcome goes to the static
 * notifier, which must be set before the screen starts, and the screen finishes without waiting
 * for the upload.
 */
package com.alnovex.emkitmanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import com.alnovex.initv2.EmkitInitMaster;
import com.alnovex.initv2.holder.EmkitProfilePictureNotifier;
import com.alnovex.initv2.utility.InitV2Utility;
import com.alnovex.venueidentity.holder.IdentityProfilePictureNotifier;
import com.alnovex.venueidentity.utils.IdentityUtility;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Lets the user pick a picture and uploads it to the user's profile; the result goes to the
 * notifier EmkitMaster handed over before starting this screen.
 */
public class EmkitProfilePictureActivity extends Activity {
    private static final int PICK_IMAGE = 1;

    /**
     * Static so the caller can set it before starting the activity; each result reads it once and
     * resets it to null.
     */
    public static IdentityProfilePictureNotifier notifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copying the notifier to a local and clearing the static field means each notifier hears
        // at most one result, and the upload callbacks still reach it after the screen has
        // finished.
        final IdentityProfilePictureNotifier current = notifier;
        notifier = null;
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            if (current != null) current.onUploadFailure("No picture selected");
            finish();
            return;
        }
        String photoData = readAsBase64(data.getData());
        if (photoData == null) {
            if (current != null) current.onUploadFailure("The picture could not be read");
            finish();
            return;
        }
        Map<String, String> profile = new HashMap<>();
        String appUserId = InitV2Utility.getInstance(this).getEmp2UserId();
        // Ids that are null are left out of the map rather than sent as null values.
        if (appUserId != null) profile.put("appUserId", appUserId);
        String guid = IdentityUtility.getInstance(this).getIdentityGUID();
        if (guid != null) profile.put("Identity_GUID", guid);
        profile.put("userProfile_Photo_Data", photoData);
        EmkitInitMaster.getInstance(this).updateProfilePicture(profile, new EmkitProfilePictureNotifier() {
            @Override
            public void onUploadSuccess(String response) {
                if (current != null) current.onUploadSuccess(response);
            }

            @Override
            public void onUploadFailure(String message) {
                if (current != null) current.onUploadFailure(message);
            }
        });
        finish();
    }

    private String readAsBase64(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) return null;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            // NO_WRAP keeps the Base64 text on one line, with no line breaks inside the map value.
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any read error yields null, which onActivityResult reports as a picture that could
            // not be read.
            return null;
        }
    }
}
