/*
 * Click handler that runs the given SaveActionTask on every click.
 */
package com.cyvito.kekeapp.module.login

import android.view.View

class SaveClickListener(private val task: SaveActionTask) : View.OnClickListener {
    override fun onClick(v: View?) {
        task.run()
    }
}
