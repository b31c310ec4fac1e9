/*
 * Implemented by the page that holds BaseFragments; each fragment calls it through its own host
 * link.
 */
package com.ralrobex.activity.base;

import android.os.Bundle;

/**
 * The page that holds BaseFragments: it opens the next one and closes the page.
 */
public interface FragmentHost {

    void startFragment(Class<? extends BaseFragment> fragmentClass, Bundle args);

    void closePage();
}
