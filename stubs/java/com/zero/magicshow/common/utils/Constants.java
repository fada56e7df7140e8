// Stand-in for the MagicShow library (com.zero.magicshow): only the members this app calls, written from its callers.
package com.zero.magicshow.common.utils;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

public class Constants {
    /** The filters offered in the filter lists; NONE comes first. */
    public static final MagicFilterType[] FILTER_TYPES = {
            MagicFilterType.NONE,
            MagicFilterType.SKETCH,
            MagicFilterType.WARM,
            MagicFilterType.COOL,
            MagicFilterType.ANTIQUE,
            MagicFilterType.ROMANCE,
            MagicFilterType.EMERALD
    };
}
