package com.tordevio.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

import com.tordevio.app.loads.StopMenuDialog

/**
 * The launcher: shows the stop menu sheet on first creation, not again after a configuration change.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            StopMenuDialog().show(supportFragmentManager, StopMenuDialog.TAG)
        }
    }
}
