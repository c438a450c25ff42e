/*
 * Wires the OTP flow's objects from an AppServices. The constructor chains providers:
 * MasAdapterProvider reads the MasAdapter from AppServices, the data source provider is built from
 * AccountInfoModule over it, and the presenter provider is built from TransactionDetailsProvider
 * over the data source provider, with both of those passed through DoubleCheck.wrap. inject fills
 * an OtpFlowActivity's fields from AppServices and the presenter provider. createHolder and
 * createMembersHolder hand this same component to the holders, so their screens reach the same
 * providers.
 */
package se.sollenia.core.app.otp;

import analytics.SessionSource;

import app.di.AppServices;

import usecase.GetSessionUseCase;
import usecase.TriggerLogoutUseCase;
import usecase.GetSessionStateUseCase;

import app.di2.DoubleCheck;

import kotlinx.coroutines.internal.AppHelpers;

import inject.Provider;

import se.sollenia.accountinfo.AccountInfoModule;
import se.sollenia.accounts.details.account.mvp.transactiondetails.TransactionDetailsProvider;
import se.sollenia.common.preferences.EngineeringPreferences;
import se.sollenia.core.app.main.ErrorMessageMapper;
import se.sollenia.core.app.repositories.DatabaseManager;
import se.sollenia.core.app.util.SebPreferences;
import se.sollenia.model.mas.adapter.MasAdapter;

public final class OtpFlowComponent implements OtpFlowInjector {
	/**
	 * Reference to itself.
	 */
	public final OtpFlowComponent self = this;
	/**
	 * The application component.
	 */
	public final AppServices appComponent;
	/**
	 * The OtpDataSource provider.
	 */
	public Provider<OtpDataSource> dataSourceProvider;
	/**
	 * The OtpFlowPresenter provider.
	 */
	public Provider<OtpFlowPresenter> presenterProvider;

	/**
	 * Order matters here: dataSourceProvider must be assigned before presenterProvider is built,
	 * because the presenter provider is constructed over it.
	 */
	public OtpFlowComponent(AppServices appComponent) {
		this.appComponent = appComponent;

		final MasAdapterProvider masAdapterProvider = new MasAdapterProvider(appComponent);
		dataSourceProvider = DoubleCheck.wrap(new AccountInfoModule(masAdapterProvider, 12));
		presenterProvider = DoubleCheck.wrap(new TransactionDetailsProvider(dataSourceProvider, 14));
	}

	@Override
	public OtpFlowHolder createHolder() {
		return new OtpFlowHolder(self);
	}

	@Override
	public void inject(OtpFlowActivity activity) {
		// Each value fetched from AppServices goes through AppHelpers.checkNotNullFromProvides before it is stored on the
		// activity.
		final AppServices appComponent = this.appComponent;

		final SebPreferences preferences = appComponent.getSebPreferences();
		AppHelpers.checkNotNullFromProvides(preferences);
		activity.preferences = preferences;
		final EngineeringPreferences engineeringPreferences = appComponent.getEngineeringPreferences();
		AppHelpers.checkNotNullFromProvides(engineeringPreferences);
		activity.engineeringPreferences = engineeringPreferences;
		AppHelpers.checkNotNullFromProvides(appComponent.getCustomerChatService());
		final MasAdapter masAdapter = appComponent.getMasAdapter();
		AppHelpers.checkNotNullFromProvides(masAdapter);
		activity.masAdapter = masAdapter;
		final ErrorMessageMapper mainNavigator = appComponent.getMainNavigator();
		AppHelpers.checkNotNullFromProvides(mainNavigator);
		activity.errorMessageManager = mainNavigator;
		final SessionSource connectivityMonitor = appComponent.getConnectivityMonitor();
		AppHelpers.checkNotNullFromProvides(connectivityMonitor);
		activity.getSession = new GetSessionUseCase(connectivityMonitor);

		// getConnectivityMonitor is called again for each consumer. The session use case, the
		// session state use case, the logout use case and the app lock source each take a
		// SessionSource from their own call.
		final SessionSource connectivityMonitor1 = appComponent.getConnectivityMonitor();
		AppHelpers.checkNotNullFromProvides(connectivityMonitor1);
		activity.getSessionState = new GetSessionStateUseCase(connectivityMonitor1);
		final SessionSource connectivityMonitor2 = appComponent.getConnectivityMonitor();
		AppHelpers.checkNotNullFromProvides(connectivityMonitor2);
		activity.triggerLogout = new TriggerLogoutUseCase(connectivityMonitor2);

		final SessionSource connectivityMonitor3 = appComponent.getConnectivityMonitor();
		AppHelpers.checkNotNullFromProvides(connectivityMonitor3);
		activity.appLockSource = connectivityMonitor3;
		final DatabaseManager appRepository = appComponent.getAppRepository();
		AppHelpers.checkNotNullFromProvides(appRepository);
		activity.secureStorageRepository = appRepository;

		// Set last, from the same presenterProvider that OtpFlowHolder reads for the order step,
		// so the activity and that step draw on one provider.
		activity.presenter = presenterProvider.get();
	}

	@Override
	public OtpMembersHolder createMembersHolder() {
		return new OtpMembersHolder(self);
	}

	/**
	 * Masadapter provider implementation.
	 */
	public static final class MasAdapterProvider implements Provider {
		/**
		 * The provided AppServices.
		 */
		public final AppServices appComponent;

		public MasAdapterProvider(AppServices appComponent) {
			this.appComponent = appComponent;
		}

		/**
		 * Asks AppServices on every get() rather than keeping the adapter. It returns the raw
		 * Object that the untyped Provider requires, and the data source provider is built over
		 * it.
		 */
		@Override
		public Object get() {
			final MasAdapter masAdapter = appComponent.getMasAdapter();
			AppHelpers.checkNotNullFromProvides(masAdapter);
			return masAdapter;
		}
	}
}
