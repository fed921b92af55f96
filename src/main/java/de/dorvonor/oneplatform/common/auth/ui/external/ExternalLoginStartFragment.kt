/*
 * Empty fragment that only shows the spinner layout.
 */
package de.dorvonor.oneplatform.common.auth.ui.external

import androidx.fragment.app.Fragment
import de.dorvonor.np.R

class ExternalLoginStartFragment: Fragment(R.layout.spinner_layout)
