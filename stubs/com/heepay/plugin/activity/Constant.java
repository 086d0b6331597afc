// Stands in for the Heepay payment plugin's constants (com.heepay.plugin.activity): a plain stand-in
// holding the result code the plugin's payment screen answers with.
package com.heepay.plugin.activity;

public class Constant {

    /** The result code the plugin answers with; the callers read respCode and respMessage from the data. */
    public static final int RESULTCODE = 4128;
}
