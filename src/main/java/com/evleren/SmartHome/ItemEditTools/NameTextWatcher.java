package com.evleren.SmartHome.ItemEditTools;

import com.evleren.SmartHome.utils.InputWatcher;

/**
 * Keeps a name or description typed in the edit dialog within InputWatcher's length.
 */
class NameTextWatcher extends InputWatcher {
    final ItemEditDialog owner;

    NameTextWatcher(ItemEditDialog owner) {
        // The length limit and all checks come from InputWatcher; this class adds none.
        super(owner.context);
        this.owner = owner;
    }
}
