/*
 * Shows a progress bar while a purchase-availability check runs, then ends with that check's
 * result. The activity observes the billing view model's state and reacts only to Loading and
 * Completed. A Success result is returned at once. A Failure is first mapped from its exception
 * type to an error category and shown in a dialog; the same result is returned when the user
 * presses the button or dismisses it. Both paths set RESULT_OK and put the result under the
 * "PURCHASE_AVAILABILITY_RESULT_KEY" extra.
 */
package ru.rustore.sdk.billingclient.presentation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import billing.BillingState
import billing.BillingViewModel
import billing.PurchaseAvailabilityError
import billing.PurchaseAvailabilityErrorContent
import dialogs.showErrorDialog
import errors.RuStoreApplicationBannedException
import errors.RuStoreNotInstalledException
import errors.RuStoreOutdatedException
import errors.RuStoreUserBannedException
import errors.RuStoreUserUnauthorizedException
import resources.R
import ru.rustore.sdk.billingclient.availability.PurchaseAvailabilityResult

public class RuStoreBillingClientActivity : AppCompatActivity(R.layout.billing_screen) {

    /**
     * Resolved lazily on first use in onCreate. ViewModelProvider keeps the same view model across
     * configuration changes, so a check in progress is not restarted on rotation.
     */
    private val viewModel: BillingViewModel by lazy {
        ViewModelProvider(this).get(BillingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the activity lifecycle, so states are delivered only while it is active, and the
        // latest state is reapplied after recreation.
        viewModel.state.observe(this) { state ->
            applyStateToUi(state)
        }
    }

    private fun applyStateToUi(state: BillingState) {
        // Every non-Loading state hides the progress bar, including Completed.
        findViewById<View>(R.id.progressBar).isVisible = state is BillingState.Loading
        if (state is BillingState.Completed) {
            // A Completed state with a null result does nothing, so the activity stays open.
            state.result?.let {
                when (it) {
                    is PurchaseAvailabilityResult.Success -> {
                        // RESULT_OK is also used for failures, so callers must read the extra to
                        // tell success from failure.
                        setResult(
                            RESULT_OK,
                            Intent().putExtra(
                                "PURCHASE_AVAILABILITY_RESULT_KEY",
                                it
                            )
                        )
                        finish()
                    }

                    is PurchaseAvailabilityResult.Failure -> {
                        // Map the failure cause to the error shown to the user
                        val billingError = when (it.exception) {
                            is RuStoreNotInstalledException -> PurchaseAvailabilityError.NOT_INSTALLED
                            is RuStoreOutdatedException -> PurchaseAvailabilityError.OUTDATED
                            is RuStoreUserUnauthorizedException -> PurchaseAvailabilityError.USER_UNAUTHORIZED
                            is RuStoreUserBannedException -> PurchaseAvailabilityError.USER_BANNED
                            is RuStoreApplicationBannedException -> PurchaseAvailabilityError.APPLICATION_BANNED
                            else -> PurchaseAvailabilityError.ERROR
                        }

                        // Either closing path finishes with the original failure result, so the
                        // activity ends however the dialog closes.
                        showErrorDialog(
                            this,
                            PurchaseAvailabilityErrorContent(billingError),
                            onButtonClick = {
                                setResult(RESULT_OK, Intent().putExtra("PURCHASE_AVAILABILITY_RESULT_KEY", it))
                                finish()
                            },
                            onDismiss = {
                                setResult(RESULT_OK, Intent().putExtra("PURCHASE_AVAILABILITY_RESULT_KEY", it))
                                finish()
                            },
                        )
                    }
                }

            }
        }
    }

    public companion object {
        public const val REQUEST_CODE: Int = 0
    }
}
