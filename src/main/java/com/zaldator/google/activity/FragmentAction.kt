/*
 * Callback contract that runs one action on a MainFragment with Bundle arguments.
 */
package com.zaldator.google.activity

import android.os.Bundle
import com.zaldator.google.fragment.main.MainFragment

interface FragmentAction {
    fun performAction(mainFragment: MainFragment, args: Bundle)
}
