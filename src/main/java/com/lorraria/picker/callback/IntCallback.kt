/*
 * Single-method listener that receives an Int result through onResult.
 */
package com.lorraria.picker.callback

interface IntCallback {
    fun onResult(value: Int)
}
