/*
 * Adds no members to the support Fragment it extends.
 */
package com.valremex.utilities;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment {

}
