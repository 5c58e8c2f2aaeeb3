package com.valdelix.util;

import android.content.Context;

import com.valdelix.R;

public class StringUtils {
    /**
     * Why the app asks for storage access, shown when it is refused.
     */
    public static String getPermissionInfoStorage(Context context) {
        // Read from resources, so the text follows the app's language.
        return context.getString(R.string.permission_info_storage);
    }
}
