package com.norbelor.SelsaZo;

import android.app.Activity;

/**
 * Base of the screens that open over the others, such as the landscape table.
 */
public class ModalActivity extends Activity
{
}
