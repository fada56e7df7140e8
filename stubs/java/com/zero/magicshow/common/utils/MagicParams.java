// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
package com.zero.magicshow.common.utils;

import android.content.Context;

public class MagicParams {
    public static Context context;
}
