/*
 * Wires the application's object graph by hand. A builder takes the Application, creates the
 * app-level modules and lays out a chain of providers in dependency order, most of them memoized
 * so one instance lives as long as the component. Injecting MyApplication hands it a dispatching
 * injector whose map links each of the six activity classes to a provider of a new subcomponent
 * factory. When an activity is injected, its factory builds a subcomponent around that activity.
 * The subcomponent derives a router and presenter and reaches back into the outer component's
 * shared providers for context, local storage, the network repository and preferences.
 */
package com.garridor.apps.di.appcomponent;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import com.garridor.apps.ApplicationInjector;
import com.garridor.apps.MyApplication;
import com.garridor.apps.navigation.detail.Navigator;
import com.garridor.apps.prefs.PreferencesManager;
import com.garridor.apps.di.interactor.InteractorFactory;
import com.garridor.apps.core.network.interactor.SentenceInteractor;
import com.garridor.apps.datamanager.DataManager;
import com.garridor.apps.datamanager.DataManagerFactory;
import com.garridor.apps.data.local.LocalDataSource;
import com.garridor.apps.data.remote.SentenceApi;
import com.garridor.apps.core.data.source.SentenceRepository;
import com.garridor.apps.di.ApiServiceFactory;
import com.garridor.apps.di.AppModule;
import com.garridor.apps.di.ApplicationContextFactory;
import com.garridor.apps.di.DaoFactory;
import com.garridor.apps.di.DatabaseHelperFactory;
import com.garridor.apps.di.DetailActivitySubcomponent;
import com.garridor.apps.di.FavoriteActivitySubcomponent;
import com.garridor.apps.di.GsonFactory;
import com.garridor.apps.di.LanguageActivitySubcomponent;
import com.garridor.apps.di.LoggingInterceptorFactory;
import com.garridor.apps.di.MainActivitySubcomponent;
import com.garridor.apps.di.NetworkModule;
import com.garridor.apps.di.OkHttpClientBuilderFactory;
import com.garridor.apps.di.PremiumActivitySubcomponent;
import com.garridor.apps.di.PreferencesFactory;
import com.garridor.apps.di.RepositoryFactory;
import com.garridor.apps.di.RetrofitFactory;
import com.garridor.apps.di.ToolsActivitySubcomponent;
import com.garridor.apps.ui.activities.detail.DetailActivity;
import com.garridor.apps.ui.activities.detail.DetailActivityMembersInjector;
import com.garridor.apps.ui.activities.detail.DetailModule;
import com.garridor.apps.ui.activities.detail.DetailPresenter;
import com.garridor.apps.ui.activities.detail.DetailPresenterFactory;
import com.garridor.apps.ui.activities.detail.DetailRouterFactory;
import com.garridor.apps.ui.activities.favorite.FavoriteActivity;
import com.garridor.apps.ui.activities.favorite.FavoriteActivityInjector;
import com.garridor.apps.ui.activities.favorite.FavoriteModule;
import com.garridor.apps.ui.activities.favorite.FavoritePresenter;
import com.garridor.apps.ui.activities.favorite.FavoritePresenterFactory;
import com.garridor.apps.ui.activities.favorite.FavoriteRouterFactory;
import com.garridor.apps.ui.activities.language.LanguageActivity;
import com.garridor.apps.ui.activities.language.LanguageActivityInjector;
import com.garridor.apps.ui.activities.language.LanguageModule;
import com.garridor.apps.ui.activities.language.LanguagePresenter;
import com.garridor.apps.ui.activities.language.LanguagePresenterFactory;
import com.garridor.apps.ui.activities.language.LanguageRouterFactory;
import com.garridor.apps.ui.activities.main.MainActivity;
import com.garridor.apps.ui.activities.main.MainActivityInjector;
import com.garridor.apps.ui.activities.main.MainModule;
import com.garridor.apps.ui.activities.main.MainPresenter;
import com.garridor.apps.ui.activities.main.MainPresenterFactory;
import com.garridor.apps.ui.activities.main.MainRouterFactory;
import com.garridor.apps.ui.activities.premium.PremiumActivity;
import com.garridor.apps.ui.activities.premium.PremiumActivityInjector;
import com.garridor.apps.ui.activities.premium.PremiumModule;
import com.garridor.apps.ui.activities.premium.PremiumPresenter;
import com.garridor.apps.ui.activities.premium.PremiumPresenterFactory;
import com.garridor.apps.ui.activities.premium.PremiumRouterFactory;
import com.garridor.apps.ui.activities.tools.ToolsActivity;
import com.garridor.apps.ui.activities.tools.ToolsActivityInjector;
import com.garridor.apps.ui.activities.tools.ToolsModule;
import com.garridor.apps.ui.activities.tools.ToolsPresenter;
import com.garridor.apps.ui.activities.tools.ToolsPresenterFactory;
import com.garridor.apps.ui.activities.tools.ToolsRouterFactory;
import com.google.common.collect.ImmutableMap;
import com.google.gson.Gson;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * The component is reachable only through Builder.build(), and its constructor runs initialize
 * before returning. Every provider field is therefore assigned before any inject call can read it.
 */
public final class DaggerAppComponent implements AppComponent {
    /**
     * Each of these six providers builds a new factory object on every get() and is not memoized.
     * The factories have no fields of their own and only reach this component's shared providers
     * through the enclosing instance.
     */
    private Provider<LanguageActivitySubcomponent.Builder> languageSubcomponentFactoryProvider;

    private Provider<MainActivitySubcomponent.Builder> mainSubcomponentFactoryProvider;

    private Provider<DetailActivitySubcomponent.Builder> detailSubcomponentFactoryProvider;

    private Provider<ToolsActivitySubcomponent.Builder> toolsSubcomponentFactoryProvider;

    private Provider<FavoriteActivitySubcomponent.Builder> favoriteSubcomponentFactoryProvider;

    private Provider<PremiumActivitySubcomponent.Builder> premiumSubcomponentFactoryProvider;

    /**
     * Wraps the Application given to the builder and is the root of the context, preferences,
     * database and repository chain below.
     */
    private Provider<Application> applicationProvider;

    /**
     * Memoized via DoubleCheck: the first get() asks the module factory for the context, and later
     * calls return that same object.
     */
    private Provider<Context> contextProvider;

    /**
     * Preferences manager shared across the app. It is injected into MyApplication, passed to
     * Retrofit and the repository, given to every presenter factory except detail's, and injected
     * into all activities except the favorite one.
     */
    private Provider<PreferencesManager> appDataProvider;

    /**
     * The database helper and the local data source built on it are both memoized. All activity
     * subcomponents therefore share one helper and one data source.
     */
    private Provider<SQLiteOpenHelper> sqliteOpenHelperProvider;

    private Provider<LocalDataSource> localDataSourceProvider;

    /**
     * The network chain runs logging interceptor, OkHttp builder, Gson, Retrofit, API service,
     * repository. Each link is memoized, so the whole chain is built at most once per component.
     */
    private Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

    private Provider<OkHttpClient.Builder> okHttpBuilderProvider;

    private Provider<Gson> gsonProvider;

    /**
     * Retrofit is built from the OkHttp builder, Gson and preferences providers. The API service
     * below is created from it.
     */
    private Provider<Retrofit> retrofitProvider;

    private Provider<SentenceApi> apiServiceProvider;

    private Provider<SentenceRepository> repositoryProvider;

    /**
     * Private so that construction goes through Builder.build(), which has already rejected a
     * missing Application.
     */
    private DaggerAppComponent(AppModule appModuleParam, NetworkModule networkModuleParam,
                               Application applicationParam) {

        initialize(appModuleParam, networkModuleParam, applicationParam);
    }

    /**
     * Callers must call setApplication before build(). Skipping it makes build() throw instead of
     * returning a half-wired component.
     */
    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * Returns a new DispatchingAndroidInjector on every call. It is built from a freshly assembled
     * class-keyed map and an empty string-keyed map, so lookups can only match by activity class.
     * The result serves both MyApplication and each activity's own Android injector field.
     */
    private DispatchingAndroidInjector<Object> dispatchingAndroidInjector() {
        return DispatchingAndroidInjector_Factory.newInstance(injectorFactories(), ImmutableMap.of());
    }

    /**
     * Order matters here. Each create() call receives the provider fields as they are at that
     * moment, so a field must be assigned before any later line passes it. Moving the sqlite
     * helper below the local data source, for example, would hand DaoFactory a null provider.
     */
    private void initialize(final AppModule appModuleParam, final NetworkModule networkModuleParam,
                            final Application applicationParam) {

        // Anonymous providers return a new subcomponent factory per get(). These factories are
        // inner classes, so the subcomponents they create can read the shared providers assigned
        // further down.
        this.languageSubcomponentFactoryProvider =
                new Provider<LanguageActivitySubcomponent.Builder>() {
                    @Override
                    public LanguageActivitySubcomponent.Builder get() {
                        return new LanguageActivitySubcomponentFactory();
                    }
                };
        this.mainSubcomponentFactoryProvider =
                new Provider<MainActivitySubcomponent.Builder>() {
                    @Override
                    public MainActivitySubcomponent.Builder get() {
                        return new MainActivitySubcomponentFactory();
                    }
                };
        this.detailSubcomponentFactoryProvider =
                new Provider<DetailActivitySubcomponent.Builder>() {
                    @Override
                    public DetailActivitySubcomponent.Builder get() {
                        return new DetailActivitySubcomponentFactory();
                    }
                };
        this.toolsSubcomponentFactoryProvider =
                new Provider<ToolsActivitySubcomponent.Builder>() {
                    @Override
                    public ToolsActivitySubcomponent.Builder get() {
                        return new ToolsActivitySubcomponentFactory();
                    }
                };
        this.favoriteSubcomponentFactoryProvider =
                new Provider<FavoriteActivitySubcomponent.Builder>() {
                    @Override
                    public FavoriteActivitySubcomponent.Builder get() {
                        return new FavoriteActivitySubcomponentFactory();
                    }
                };
        this.premiumSubcomponentFactoryProvider =
                new Provider<PremiumActivitySubcomponent.Builder>() {
                    @Override
                    public PremiumActivitySubcomponent.Builder get() {
                        return new PremiumActivitySubcomponentFactory();
                    }
                };
        // InstanceFactory hands back the given application on every get(); there is nothing to
        // compute, so no DoubleCheck wrapper is used.
        this.applicationProvider = InstanceFactory.create(applicationParam);
        // The context depends on applicationProvider, which is why the instance provider is
        // assigned first.
        this.contextProvider =
                DoubleCheck.provider(ApplicationContextFactory.create(appModuleParam, applicationProvider));
        // Preferences need the context provider, so this line must follow the context assignment.
        this.appDataProvider =
                DoubleCheck.provider(PreferencesFactory.create(appModuleParam, contextProvider));
        // DoubleCheck memoizes with double-checked locking, so even concurrent first calls end up
        // sharing one database helper.
        this.sqliteOpenHelperProvider =
                DoubleCheck.provider(
                        DatabaseHelperFactory.create(
                                appModuleParam, contextProvider));
        // The local data source is created from the memoized helper provider, so every data source
        // request reaches the same helper.
        this.localDataSourceProvider =
                DoubleCheck.provider(
                        DaoFactory.create(appModuleParam, sqliteOpenHelperProvider));
        // The interceptor needs only the network module and no other provider, so its position
        // among the network lines is free as long as it precedes the OkHttp builder.
        this.loggingInterceptorProvider =
                DoubleCheck.provider(LoggingInterceptorFactory.create(networkModuleParam));
        // The OkHttp builder takes the interceptor provider, which is why that provider is
        // assigned just above.
        this.okHttpBuilderProvider =
                DoubleCheck.provider(
                        OkHttpClientBuilderFactory.create(
                                networkModuleParam, loggingInterceptorProvider));
        // Gson is independent of the other providers and only needs to be assigned before
        // Retrofit.
        this.gsonProvider = DoubleCheck.provider(GsonFactory.create(networkModuleParam));
        // Nothing is built here; the builder, Gson and preferences are resolved on Retrofit's
        // first get(). The preferences provider passed in is the same memoized one the app and
        // activities receive.
        this.retrofitProvider =
                DoubleCheck.provider(
                        RetrofitFactory.create(
                                networkModuleParam, okHttpBuilderProvider, gsonProvider, appDataProvider));
        // The API service is created from the memoized Retrofit provider and is itself memoized,
        // so every later request gets one shared service object.
        this.apiServiceProvider =
                DoubleCheck.provider(
                        ApiServiceFactory.create(networkModuleParam, retrofitProvider));
        // The repository combines context, API service and preferences. Because it is memoized,
        // every data manager an activity subcomponent creates gets the same repository.
        this.repositoryProvider =
                DoubleCheck.provider(
                        RepositoryFactory.create(
                                appModuleParam, contextProvider, apiServiceProvider, appDataProvider));
    }

    /**
     * Injection happens in two steps: first the dispatching injector, then the preferences
     * manager. The preferences get() returns the memoized instance, so the application holds the
     * same object later handed to activities.
     */
    private MyApplication injectMyApplication(MyApplication instance) {
        DaggerApplication_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
        ApplicationInjector.injectDependency(instance, appDataProvider.get());
        return instance;
    }

    // Maps each activity class to the provider of its subcomponent factory.
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories() {
        // The expected size of six matches the six put calls. The raw Provider casts let each
        // subcomponent builder provider sit under the map's AndroidInjector.Factory value type as
        // an unchecked conversion. Building the map twice with a duplicate key would make
        // ImmutableMap throw.
        return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(6)
                .put(LanguageActivity.class, (Provider) languageSubcomponentFactoryProvider)
                .put(MainActivity.class, (Provider) mainSubcomponentFactoryProvider)
                .put(DetailActivity.class, (Provider) detailSubcomponentFactoryProvider)
                .put(ToolsActivity.class, (Provider) toolsSubcomponentFactoryProvider)
                .put(FavoriteActivity.class, (Provider) favoriteSubcomponentFactoryProvider)
                .put(PremiumActivity.class, (Provider) premiumSubcomponentFactoryProvider)
                .build();
    }

    /**
     * This is the component's only member-injection method. Calling it twice on one app repeats
     * both steps, giving the app the same preferences object but a new dispatching injector.
     */
    @Override
    public void inject(MyApplication app) {
        injectMyApplication(app);
    }

    /**
     * Holds only the Application; both modules are created inside build() instead of being
     * supplied by callers.
     */
    private static final class Builder implements AppComponent.Builder {
        private Application application;

        /**
         * Dagger's Preconditions.checkNotNull throws NullPointerException at once, so a null never
         * gets as far as build().
         */
        public Builder setApplication(Application application) {
            Preconditions.checkNotNull(application);
            this.application = application;
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws IllegalStateException when setApplication was never called, naming
            // Application as the missing requirement.
            Preconditions.checkBuilderRequirement(application, Application.class);
            // Each build() creates fresh AppModule and NetworkModule objects. Two components built
            // here share no modules and none of their memoized singletons.
            return new DaggerAppComponent(new AppModule(), new NetworkModule(), application);
        }
    }

    /**
     * Each factory null-checks the activity, then pairs it with a new module instance. Every
     * create() therefore yields an independent subcomponent whose router and presenter belong to
     * that activity alone.
     */
    private final class LanguageActivitySubcomponentFactory implements LanguageActivitySubcomponent.Builder {
        @Override
        public LanguageActivitySubcomponent create(LanguageActivity activity) {
            // A null activity fails here with NullPointerException, before any subcomponent or
            // provider is created.
            Preconditions.checkNotNull(activity);
            return new LanguageActivitySubcomponentImpl(
                    new LanguageModule(),
                    activity);
        }
    }

    /**
     * Same pattern for the main screen: one new MainModule and one subcomponent per activity
     * passed in.
     */
    private final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Builder {
        @Override
        public MainActivitySubcomponent create(MainActivity activity) {
            Preconditions.checkNotNull(activity);
            return new MainActivitySubcomponentImpl(
                    new MainModule(),
                    activity);
        }
    }

    /**
     * Same pattern for the detail screen: one new DetailModule and one subcomponent per activity
     * passed in.
     */
    private final class DetailActivitySubcomponentFactory implements DetailActivitySubcomponent.Builder {
        @Override
        public DetailActivitySubcomponent create(DetailActivity detailActivity) {
            Preconditions.checkNotNull(detailActivity);
            return new DetailActivitySubcomponentImpl(
                    new DetailModule(),
                    detailActivity);
        }
    }

    /**
     * Same pattern for the tools screen: one new ToolsModule and one subcomponent per activity
     * passed in.
     */
    private final class ToolsActivitySubcomponentFactory implements ToolsActivitySubcomponent.Builder {
        @Override
        public ToolsActivitySubcomponent create(ToolsActivity activity) {
            Preconditions.checkNotNull(activity);
            return new ToolsActivitySubcomponentImpl(
                    new ToolsModule(),
                    activity);
        }
    }

    /**
     * Same pattern for the favorite screen: one new FavoriteModule and one subcomponent per
     * activity passed in.
     */
    private final class FavoriteActivitySubcomponentFactory implements FavoriteActivitySubcomponent.Builder {
        @Override
        public FavoriteActivitySubcomponent create(FavoriteActivity activity) {
            Preconditions.checkNotNull(activity);
            return new FavoriteActivitySubcomponentImpl(
                    new FavoriteModule(),
                    activity);
        }
    }

    /**
     * Same pattern for the premium screen: one new PremiumModule and one subcomponent per activity
     * passed in.
     */
    private final class PremiumActivitySubcomponentFactory implements PremiumActivitySubcomponent.Builder {
        @Override
        public PremiumActivitySubcomponent create(PremiumActivity activity) {
            Preconditions.checkNotNull(activity);
            return new PremiumActivitySubcomponentImpl(
                    new PremiumModule(),
                    activity);
        }
    }

    /**
     * The premium graph chains a memoized router, an unscoped data manager and interactor, and a
     * memoized presenter. The chain starts from the activity and reaches into the outer
     * component's shared providers.
     */
    private final class PremiumActivitySubcomponentImpl implements PremiumActivitySubcomponent {
        /**
         * This provider always returns the activity this subcomponent was created for.
         */
        private Provider<PremiumActivity> activityProvider;

        private Provider<Navigator> routerProvider;

        private Provider<DataManager> dataManagerProvider;

        /**
         * This provider is not memoized: each get() builds a new interactor over a new data
         * manager.
         */
        private Provider<SentenceInteractor> sentencesUseCase;

        /**
         * Memoized, so however often injection runs on this subcomponent, at most one premium
         * presenter is created.
         */
        private Provider<PremiumPresenter> presenter;

        private PremiumActivitySubcomponentImpl(PremiumModule premiumModuleParam, PremiumActivity arg) {

            initialize(premiumModuleParam, arg);
        }

        private void initialize(final PremiumModule premiumModuleParam, final PremiumActivity arg) {

            // Wrapping the activity as a provider lets the router and presenter factories take it
            // like any other dependency.
            this.activityProvider = InstanceFactory.create(arg);
            // The router is memoized per subcomponent, so the presenter and any later requests see
            // one router for this activity.
            this.routerProvider =
                    DoubleCheck.provider(
                            PremiumRouterFactory.create(
                                    premiumModuleParam, activityProvider));
            // The data manager uses the application-wide sentence repository.
            this.dataManagerProvider =
                    DataManagerFactory.create(
                            contextProvider, localDataSourceProvider, repositoryProvider);
            // The interactor is unscoped like the data manager, while the memoized presenter below
            // caps this subcomponent at one presenter.
            sentencesUseCase =
                    InteractorFactory.create(
                            dataManagerProvider);
            // The presenter receives the activity, router, interactor and preferences providers.
            // The last one is the outer component's memoized instance.
            this.presenter =
                    DoubleCheck.provider(
                            PremiumPresenterFactory.create(
                                    premiumModuleParam,
                                    activityProvider,
                                    routerProvider,
                                    sentencesUseCase,
                                    appDataProvider));
        }

        /**
         * Injection order is Android injector, then presenter, then preferences. The first
         * presenter.get() creates the presenter, and later calls on this subcomponent return it.
         */
        private PremiumActivity injectPremiumActivity(PremiumActivity instance) {
            // The Android injector comes from dispatchingAndroidInjector(), so each injected
            // activity gets a newly built dispatcher over the same six factory providers.
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
            // The first call resolves the memoized presenter; later calls on this subcomponent
            // return the same presenter.
            PremiumActivityInjector.injectPresenter(instance, presenter.get());
            PremiumActivityInjector.injectPreferences(instance, appDataProvider.get());
            return instance;
        }

        @Override
        public void inject(PremiumActivity activity) {
            injectPremiumActivity(activity);
        }
    }

    /**
     * The language graph has no data manager or interactor. Its presenter is built only from the
     * activity, the memoized router and preferences.
     */
    private final class LanguageActivitySubcomponentImpl implements LanguageActivitySubcomponent {
        private Provider<LanguageActivity> activityProvider;

        private Provider<Navigator> routerProvider;

        private Provider<LanguagePresenter> presenterProvider;

        private LanguageActivitySubcomponentImpl(LanguageModule languageModuleParam, LanguageActivity arg) {

            initialize(languageModuleParam, arg);
        }

        private void initialize(final LanguageModule languageModuleParam, final LanguageActivity arg) {

            this.activityProvider = InstanceFactory.create(arg);
            this.routerProvider =
                    DoubleCheck.provider(
                            LanguageRouterFactory.create(
                                    languageModuleParam, activityProvider));
            // Memoized per subcomponent, so a repeated inject on the same subcomponent reuses the
            // presenter and its router.
            this.presenterProvider =
                    DoubleCheck.provider(
                            LanguagePresenterFactory.create(
                                    languageModuleParam,
                                    activityProvider,
                                    routerProvider,
                                    appDataProvider));
        }

        /**
         * Sets the Android injector, then the presenter, then the shared preferences manager on
         * the activity.
         */
        private LanguageActivity injectLanguageActivity(LanguageActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
            LanguageActivityInjector.injectPresenter(instance, presenterProvider.get());
            LanguageActivityInjector.injectPreferences(instance, appDataProvider.get());
            return instance;
        }

        @Override
        public void inject(LanguageActivity activity) {
            injectLanguageActivity(activity);
        }
    }

    /**
     * The favorite graph uses the same chain as premium, but injection sets only the Android
     * injector and presenter, with no preferences field.
     */
    private final class FavoriteActivitySubcomponentImpl implements FavoriteActivitySubcomponent {
        private Provider<FavoriteActivity> activityProvider;

        private Provider<Navigator> routerProvider;

        private Provider<DataManager> dataManagerProvider;

        private Provider<SentenceInteractor> sentencesUseCase;

        private Provider<FavoritePresenter> presenter;

        private FavoriteActivitySubcomponentImpl(FavoriteModule favoriteModuleParam,
                                                 FavoriteActivity arg) {

            this.initialize(favoriteModuleParam, arg);
        }

        private void initialize(final FavoriteModule favoriteModuleParam, final FavoriteActivity arg) {

            this.activityProvider = InstanceFactory.create(arg);
            this.routerProvider =
                    DoubleCheck.provider(
                            FavoriteRouterFactory.create(
                                    favoriteModuleParam, activityProvider));
            // Not wrapped in DoubleCheck, so each get() creates a new DataManager from the shared
            // context, local data source and repository providers.
            this.dataManagerProvider =
                    DataManagerFactory.create(
                            contextProvider, localDataSourceProvider, repositoryProvider);
            this.sentencesUseCase =
                    InteractorFactory.create(
                            dataManagerProvider);
            // The presenter takes the module, activity, router, interactor and preferences, and is
            // memoized so the favorite activity gets one presenter per subcomponent.
            this.presenter =
                    DoubleCheck.provider(FavoritePresenterFactory.create(favoriteModuleParam, activityProvider, routerProvider, sentencesUseCase, appDataProvider));
        }

        /**
         * This injector skips the preferences step that the other activities receive.
         */
        private FavoriteActivity injectFavoriteActivity(FavoriteActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
            FavoriteActivityInjector.injectPresenter(instance, presenter.get());
            return instance;
        }

        @Override
        public void inject(FavoriteActivity activity) {
            injectFavoriteActivity(activity);
        }
    }

    /**
     * The tools graph wires the same chain as premium: a memoized router, an unscoped data manager
     * and interactor, and a memoized presenter.
     */
    private final class ToolsActivitySubcomponentImpl implements ToolsActivitySubcomponent {
        private Provider<ToolsActivity> activityProvider;

        private Provider<Navigator> routerProvider;

        private Provider<DataManager> dataManagerProvider;

        private Provider<SentenceInteractor> sentencesUseCase;

        private Provider<ToolsPresenter> presenter;

        private ToolsActivitySubcomponentImpl(ToolsModule toolsModuleParam, ToolsActivity arg) {

            this.initialize(toolsModuleParam, arg);
        }

        private void initialize(final ToolsModule toolsModuleParam, final ToolsActivity arg) {

            this.activityProvider = InstanceFactory.create(arg);
            this.routerProvider =
                    DoubleCheck.provider(
                            ToolsRouterFactory.create(
                                    toolsModuleParam, activityProvider));
            // Each get() yields a new data manager, though all of them share the outer component's
            // memoized local data source and repository.
            this.dataManagerProvider =
                    DataManagerFactory.create(
                            contextProvider, localDataSourceProvider, repositoryProvider);
            this.sentencesUseCase =
                    InteractorFactory.create(
                            dataManagerProvider);
            this.presenter =
                    DoubleCheck.provider(
                            ToolsPresenterFactory.create(
                                    toolsModuleParam,
                                    activityProvider,
                                    routerProvider,
                                    sentencesUseCase,
                                    appDataProvider));
        }

        /**
         * Injection order is Android injector, then presenter, then preferences, as for the other
         * screens.
         */
        private ToolsActivity injectToolsActivity(ToolsActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
            ToolsActivityInjector.injectPresenter(instance, presenter.get());
            ToolsActivityInjector.injectPreferences(instance, appDataProvider.get());
            return instance;
        }

        @Override
        public void inject(ToolsActivity activity) {
            injectToolsActivity(activity);
        }
    }

    /**
     * The main graph has the same shape as tools and premium, but its presenter also receives the
     * application context.
     */
    private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
        private Provider<MainActivity> activityProvider;

        private Provider<Navigator> routerProvider;

        private Provider<DataManager> dataManagerProvider;

        private Provider<SentenceInteractor> sentencesUseCase;

        private Provider<MainPresenter> presenter;

        private MainActivitySubcomponentImpl(final MainModule mainModuleParam, final MainActivity arg) {

            initialize(mainModuleParam, arg);
        }

        private void initialize(
                final MainModule mainModuleParam, final MainActivity arg) {

            this.activityProvider = InstanceFactory.create(arg);
            this.routerProvider =
                    DoubleCheck.provider(
                            MainRouterFactory.create(
                                    mainModuleParam, activityProvider));
            this.dataManagerProvider =
                    DataManagerFactory.create(
                            contextProvider, localDataSourceProvider, repositoryProvider);
            this.sentencesUseCase =
                    InteractorFactory.create(
                            dataManagerProvider);
            // Main's presenter is the only one given the context provider directly, besides the
            // activity, router, interactor and preferences.
            this.presenter =
                    DoubleCheck.provider(
                            MainPresenterFactory.create(
                                    mainModuleParam,
                                    activityProvider,
                                    contextProvider,
                                    routerProvider,
                                    sentencesUseCase,
                                    appDataProvider));
        }

        /**
         * The presenter and preferences injected here are the memoized instances, so re-injecting
         * the same subcomponent assigns identical objects.
         */
        private MainActivity injectMainActivity(MainActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
            MainActivityInjector.injectPresenter(instance, presenter.get());
            MainActivityInjector.injectPreferences(instance, appDataProvider.get());
            return instance;
        }

        @Override
        public void inject(MainActivity activity) {
            injectMainActivity(activity);
        }
    }

    /**
     * This subcomponent has no data manager or interactor. The presenter is built from the
     * activity and the memoized router.
     */
    private final class DetailActivitySubcomponentImpl implements DetailActivitySubcomponent {
        /**
         * Wraps the specific detail activity passed to create; a new subcomponent is made for each
         * activity instance.
         */
        private Provider<DetailActivity> activityProvider;

        private Provider<Navigator> routerProvider;

        private Provider<DetailPresenter> presenterProvider;

        private DetailActivitySubcomponentImpl(final DetailModule mainModuleParam,
                                               final DetailActivity arg) {

            initialize(mainModuleParam, arg);
        }

        private void initialize(
                final DetailModule mainModuleParam,
                final DetailActivity arg) {

            // The router and presenter factories receive this provider, so both refer to the same
            // activity object.
            this.activityProvider = InstanceFactory.create(arg);
            this.routerProvider =
                    DoubleCheck.provider(
                            DetailRouterFactory.create(
                                    mainModuleParam, activityProvider));
            // routerProvider is memoized per subcomponent, so the presenter receives the single
            // router built for this activity.
            this.presenterProvider =
                    DoubleCheck.provider(
                            DetailPresenterFactory.create(
                                    mainModuleParam, activityProvider, routerProvider));
        }

        /**
         * Detail's presenter takes no preferences, yet the activity still receives the shared
         * preferences manager through this injector.
         */
        private DetailActivity injectDetailActivity(DetailActivity instance) {
            DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, dispatchingAndroidInjector());
            // presenterProvider.get() builds the presenter on the first call, which in turn builds
            // the router it depends on.
            DetailActivityMembersInjector.injectPresenter(instance, presenterProvider.get());
            DetailActivityMembersInjector.injectPreferences(instance, appDataProvider.get());
            return instance;
        }

        /**
         * Delegates to the private injector; the activity passed here need not be the one this
         * subcomponent was created with, since the presenter still refers to the latter.
         */
        @Override
        public void inject(DetailActivity activity) {
            injectDetailActivity(activity);
        }
    }
}
