/*
 * Dispatches a view click to one of four screen actions, chosen by an integer kind fixed at
 * construction, and runs it on an untyped target. Each branch casts target to the type it expects,
 * null-checks it and acts. The four actions are: opening the web login from the register screen,
 * starting a seek-forward coroutine for the episode sheet, hiding the podcast player, or sending a
 * resume event to the settings view model. A kind outside 0 to 2 reaches the settings branch, so
 * the caller must pair kind and target; a mismatch throws ClassCastException at click time.
 */
package auth.login;

import android.view.View;

import kotlinx.coroutines.BuildersKt;

import scopes.ViewModelScope;

import de.dorvonor.oneplatform.common.auth.ui.navigationlogin.loginregister.RegisterMethodFragment;
import de.dorvonor.oneplatform.features.podcasts.ui.episodedetail.EpisodeDetailSheet;
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsEvent;
import de.dorvonor.oneplatform.features.settings.ui.base.SettingsFragment;

import app.podcast.player.PodcastPlayerImpl;
import app.podcasts.episodedetail.EpisodeDetailSheetViewModel;
import app.podcasts.episodedetail.SeekForwardAction;
import nav.NavigationUtil;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

import com.google.common.base.Preconditions;

/**
 * Click listener shared by several screens; {@code kind} selects the action run on {@code target}.
 */
public final class ActionClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick; 0, 1 and 2 are explicit, and every other value, negatives
     * included, takes the default branch.
     */
    public final int kind;
    /**
     * The receiver of the action; its runtime type must match kind, because onClick casts it
     * without checking.
     */
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                RegisterMethodFragment registerMethodFragment = (RegisterMethodFragment)target;
                Preconditions.checkNotNull(registerMethodFragment, "this$0");
                // Builds the navigation action with two nulls and true, the same arguments the
                // login-method path in FragmentClickListener uses.
                NavigationUtil.findNavController(registerMethodFragment).navigate(new ActionRegisterMethodFragmentToLoginWebFragment(null, null, true));
                return;
            case 1:
                EpisodeDetailSheet episodeDetailSheet = (EpisodeDetailSheet)target;
                Preconditions.checkNotNull(episodeDetailSheet, "this$0");
                EpisodeDetailSheetViewModel viewModel = episodeDetailSheet.getViewModel();
                // getClass() throws NullPointerException here if the view model is null, so no
                // coroutine is launched with a null receiver.
                viewModel.getClass();
                // The click returns as soon as the coroutine is started; the seek runs later, in
                // the scope obtained from the view model, with default start.
                BuildersKt.launch(ViewModelScope.of(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new SeekForwardAction(viewModel).invoke(continuation));
                return;
            case 2:
                PodcastPlayerImpl podcastPlayerImpl = (PodcastPlayerImpl)target;
                Preconditions.checkNotNull(podcastPlayerImpl, "this$0");
                podcastPlayerImpl.hide();
                return;
            default:
                SettingsFragment settingsFragment = (SettingsFragment)target;
                Preconditions.checkNotNull(settingsFragment, "this$0");
                // The view model receives the single shared ScreenResumed instance, so no
                // per-click data is passed.
                settingsFragment.getViewModel().sendEvent(SettingsEvent.ScreenResumed.INSTANCE);
                return;
        }
    }
}
