package com.lanmefen.utils;

import androidx.core.content.FileProvider;

/**
 * The SDK's own FileProvider (shares the log file by content URI), so it does not collide with an
 * app's FileProvider entry in the manifest.
 */
public class LanmefenFileProvider extends FileProvider {
}
