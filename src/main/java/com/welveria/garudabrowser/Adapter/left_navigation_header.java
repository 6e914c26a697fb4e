/*
 * Supplies the static left navigation drawer header layout, which has nothing to bind.
 */
package com.welveria.garudabrowser.Adapter;

import com.welveria.garudabrowser.R;
import com.mindorks.placeholderview.annotations.Layout;
import com.mindorks.placeholderview.annotations.Resolve;

@Layout(R.layout.left_navigatio_header)
public class left_navigation_header {

    @Resolve
    private void onResolve(){

    }

}
