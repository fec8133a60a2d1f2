package com.dortedex.aar.sections.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs

import com.dortedex.aar.BaseFragment
import com.dortedex.aar.R
import com.dortedex.aar.databinding.FragmentLoginBinding
import com.dortedex.aar.services.analytics.AnalyticsAPIClient

/**
 * The fragment used to navigate device selection and login.
 */
@Suppress("DEPRECATION")
class LoginFragment : BaseFragment() {

    /**
     * This fragment's view model.
     */
    override val viewModel: LoginViewModel by lazy {
        // Lazy, so args are read when the view model is first used, after the fragment has its
        // arguments; the leader goes to the factory.
        ViewModelProvider(this, LoginViewModel.getFactory(args.leader)).get(LoginViewModel::class.java)
    }

    /**
     * The analytics screen name.
     */
    override val analyticsScreenName: AnalyticsAPIClient.ScreenName
        get() = AnalyticsAPIClient.ScreenName.LOCAL_LOGIN

    /**
     * The navigation args.
     */
    private val args: LoginFragmentArgs by navArgs()

    /**
     * See [Fragment.onCreateView].
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return DataBindingUtil.inflate<FragmentLoginBinding>(inflater, R.layout.fragment_login, container, false).let {
            it.viewModel = viewModel
            // Lets LiveData bound in the layout update with this fragment's view lifecycle.
            it.lifecycleOwner = viewLifecycleOwner

            return it.root
        }
    }
}
