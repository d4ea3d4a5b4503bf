/*
 * Single-method listener that receives a String result through onResult.
 */
package com.lorraria.picker.callback

interface StringCallback {
    fun onResult(value: String)
}
