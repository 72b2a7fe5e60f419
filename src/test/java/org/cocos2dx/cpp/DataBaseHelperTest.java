/*
 * Checks that DataBaseHelper copies the Config_Game.sqlite asset into the files directory at
 * launch, keeps a copy that is already there, and that StoreDatabase opens the copy read-only.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DataBaseHelperTest extends Game {
    @Test
    public void launchCopiesTheAssetAndOpensTheCopyReadOnly() throws Exception {
        AppActivity activity = launch(Locale.US).get();
        byte[] asset;
        try (InputStream in = activity.getAssets().open("Config_Game.sqlite")) {
            asset = in.readAllBytes();
        }
        // A byte-for-byte comparison of the asset with the copy in getFilesDir().
        assertArrayEquals(asset, Files.readAllBytes(new File(activity.getFilesDir(), "Config_Game.sqlite").toPath()));
        assertTrue(new DataBaseHelper(activity).StoreDatabase().isReadOnly());
    }

    @Test
    public void anExistingCopyIsKept() {
        Context context = RuntimeEnvironment.getApplication();
        File copy = new File(context.getFilesDir(), "Config_Game.sqlite");
        // Version 7 marks this database as the one made here; StoreDatabase reporting 7 shows the
        // existing file was opened rather than replaced.
        SQLiteDatabase.openOrCreateDatabase(copy, null).setVersion(7);

        assertEquals(7, new DataBaseHelper(context).StoreDatabase().getVersion());
    }
}
