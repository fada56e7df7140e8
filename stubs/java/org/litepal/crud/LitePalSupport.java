// Replacement for LitePal's LitePalSupport: only the member this app calls (save), stored through
// the org.litepal.LitePal replacement.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {
    private long baseObjId;

    public boolean save() {
        long id = LitePal.save(this, baseObjId);
        if (id > 0) baseObjId = id;
        return id > 0;
    }
}
