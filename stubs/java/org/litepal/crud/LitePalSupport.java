// Replacement for LitePal's LitePalSupport: only the member this app calls (save), stored through
// the org.litepal.LitePal replacement.
package org.litepal.crud;

import org.litepal.LitePal;

public class LitePalSupport {

    public boolean save() {
        return LitePal.save(this) > 0;
    }
}
