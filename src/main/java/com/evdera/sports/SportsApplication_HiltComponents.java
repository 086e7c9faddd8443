/*
 * Builds the Dagger component tree for the application. SingletonC is the root, and each nested
 * builder module names one subcomponent and binds that subcomponent's Builder to the matching Hilt
 * builder interface. A parent reaches a child only through the modules it installs: SingletonC
 * reaches ActivityRetainedC and ServiceC, ActivityRetainedC reaches ActivityC and ViewModelC,
 * ActivityC reaches FragmentC and ViewC, and FragmentC reaches ViewWithFragmentC. Hilt's component
 * managers get each builder through the entry-point interfaces the parent implements, so a child
 * can be built only after its parent exists. Classes that take injection appear as injector
 * interfaces on the component for their scope.
 */
package com.evdera.sports;

import com.evdera.sports.di.AppModule;
import com.evdera.sports.di.NetworkModule;
import com.evdera.sports.ui.home.HomeFragment_GeneratedInjector;
import com.evdera.sports.ui.home.HomeViewModel_HiltModules;
import com.evdera.sports.ui.init.InitLoadingFragment_GeneratedInjector;
import com.evdera.sports.ui.init.InitLoadingViewModel_HiltModules;
import com.evdera.sports.ui.main.MainActivity_GeneratedInjector;
import com.evdera.sports.ui.main.MainViewModel_HiltModules;
import com.evdera.sportsCore.di.CoreSportModule;
import com.evdera.sportsCore.di.CoreSportNetworkModule;
import com.evdera.sportsCore.ui.gameUtilities.CoreSportMatchUtilitiesViewModel_HiltModules;
import com.evdera.sportsCore.ui.team.CoreTeamViewModel_HiltModules;
import com.evdera.sportsCore.ui.teamDS.CoreDsTeamViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.di.HiltWrapper_NhlSportsNetworkModule;
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.NhlGameDetailsViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.boxScore.NhlBoxScoreFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.media.NhlMediaFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.playByPlay.NhlPlayByPlayFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.gameDetails.recap.NhlRecapFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerDetailsFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.playerDetails.NhlPlayerDetailsViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.schedule.NhlScheduleViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.team.NhlTeamFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.team.roster.NhlRosterFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.team.roster.NhlRosterViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.team.standings.NhlStandingsFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.team.standings.NhlStandingsViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.team.stats.NhlTeamStatsFragment_GeneratedInjector;
import com.evdera.widgetsdkSportsNhl.ui.team.stats.NhlTeamStatsViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.widgets.liveGameBanner.NhlLiveGameBannerViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.widgets.scheduleAtGlance.ScheduleAtGlanceViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.widgets.standings.NhlDivisionStandingsViewModel_HiltModules;
import com.evdera.widgetsdkSportsNhl.ui.widgets.teamLeaders.TeamLeadersViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import jakarta.inject.Singleton;

/**
 * Only a namespace for the nested modules and components; the private constructor stops instances
 * from being made.
 */
public final class SportsApplication_HiltComponents {
  private SportsApplication_HiltComponents() {
  }

  /**
   * Registers ServiceC as a child of whichever component installs this module, and only SingletonC
   * installs it.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  abstract interface ServiceCBuilderModule {
    /**
     * A Binds method needs no body: a request for the Hilt ServiceComponentBuilder is served by
     * the Builder Dagger creates for ServiceC, which is how a ServiceC gets started.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed only in SingletonC, so every ActivityRetainedC is built from the application-wide
   * graph and inherits its singleton bindings.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  abstract interface ActivityRetainedCBuilderModule {
    /**
     * Lets code typed to the Hilt interface build an ActivityRetainedC without naming this nested
     * class.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed only in ActivityRetainedC, so an ActivityC can be built only after its retained
   * parent exists.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  abstract interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Also installed in ActivityRetainedC, which makes ViewModelC a sibling of ActivityC rather than
   * its child; view models therefore see retained-scope and singleton bindings but nothing bound
   * per activity or fragment.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  abstract interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed only in ActivityC, so views attached straight to an activity get a ViewC with
   * activity-level bindings.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  abstract interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed only in ActivityC, so each FragmentC inherits the bindings of its activity.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  abstract interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, which makes ViewWithFragmentC the deepest level of the tree.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  abstract interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installs no modules of its own, so it exposes only what FragmentC and its ancestors bind.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * The Hilt builder interface it extends supplies the methods, and the annotation tells Dagger
     * to implement them.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Each of the 13 fragment injector interfaces adds one members-injection method, so a new
   * fragment that needs injection must have its injector added here. The entry-point interfaces
   * let Hilt read the default ViewModel factory for a fragment and fetch the builder for views
   * created inside it.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements HomeFragment_GeneratedInjector, InitLoadingFragment_GeneratedInjector, NhlGameDetailsFragment_GeneratedInjector, NhlBoxScoreFragment_GeneratedInjector, NhlMediaFragment_GeneratedInjector, NhlPlayByPlayFragment_GeneratedInjector, NhlRecapFragment_GeneratedInjector, NhlPlayerDetailsFragment_GeneratedInjector, NhlScheduleFragment_GeneratedInjector, NhlTeamFragment_GeneratedInjector, NhlRosterFragment_GeneratedInjector, NhlStandingsFragment_GeneratedInjector, NhlTeamStatsFragment_GeneratedInjector, FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    /**
     * Reached through the FragmentCBuilderModule binding that ActivityC installs.
     */
    @Subcomponent.Builder
    abstract interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Like ViewWithFragmentC, it installs no modules and only inherits ActivityC's bindings.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds one BindsModule for each of the 16 view models plus the factory module that gathers
   * them. The same 16 appear as KeyModules in ActivityRetainedC, so adding a view model means
   * adding it to both lists.
   */
  @Subcomponent(
      modules = {
          CoreDsTeamViewModel_HiltModules.BindsModule.class,
          CoreSportMatchUtilitiesViewModel_HiltModules.BindsModule.class,
          CoreTeamViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HomeViewModel_HiltModules.BindsModule.class,
          InitLoadingViewModel_HiltModules.BindsModule.class,
          MainViewModel_HiltModules.BindsModule.class,
          NhlDivisionStandingsViewModel_HiltModules.BindsModule.class,
          NhlGameDetailsViewModel_HiltModules.BindsModule.class,
          NhlLiveGameBannerViewModel_HiltModules.BindsModule.class,
          NhlPlayerDetailsViewModel_HiltModules.BindsModule.class,
          NhlRosterViewModel_HiltModules.BindsModule.class,
          NhlScheduleViewModel_HiltModules.BindsModule.class,
          NhlStandingsViewModel_HiltModules.BindsModule.class,
          NhlTeamStatsViewModel_HiltModules.BindsModule.class,
          ScheduleAtGlanceViewModel_HiltModules.BindsModule.class,
          TeamLeadersViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Built through the ViewModelCBuilderModule binding in ActivityRetainedC.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Installs the builder modules for FragmentC and ViewC alongside the activity and default
   * ViewModel factory modules. MainActivity's injector is the only activity injector it
   * implements, so MainActivity is the only activity it injects.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // Reached through the ActivityCBuilderModule binding in ActivityRetainedC.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Combines the 16 view model KeyModules, the lifecycle and SavedStateHandle modules, and the
   * builder modules for ActivityC and ViewModelC. Activities and view models therefore both draw
   * on the bindings held at this level.
   */
  @Subcomponent(
      modules = {
          CoreDsTeamViewModel_HiltModules.KeyModule.class,
          CoreSportMatchUtilitiesViewModel_HiltModules.KeyModule.class,
          CoreTeamViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          HomeViewModel_HiltModules.KeyModule.class,
          InitLoadingViewModel_HiltModules.KeyModule.class,
          MainViewModel_HiltModules.KeyModule.class,
          NhlDivisionStandingsViewModel_HiltModules.KeyModule.class,
          NhlGameDetailsViewModel_HiltModules.KeyModule.class,
          NhlLiveGameBannerViewModel_HiltModules.KeyModule.class,
          NhlPlayerDetailsViewModel_HiltModules.KeyModule.class,
          NhlRosterViewModel_HiltModules.KeyModule.class,
          NhlScheduleViewModel_HiltModules.KeyModule.class,
          NhlStandingsViewModel_HiltModules.KeyModule.class,
          NhlTeamStatsViewModel_HiltModules.KeyModule.class,
          ScheduleAtGlanceViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          TeamLeadersViewModel_HiltModules.KeyModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Reached through the ActivityRetainedCBuilderModule binding in SingletonC.
    @Subcomponent.Builder
    abstract interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installs no modules, so a service sees only SingletonC's bindings.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root of the tree. The listed modules supply the app-wide bindings, and
   * ActivityRetainedCBuilderModule and ServiceCBuilderModule are its only ways into child
   * components. It carries the singleton scope under both the jakarta and javax annotation names,
   * so bindings scoped with either one are accepted here. The implemented entry points let Hilt
   * fetch the retained-activity and service builders and read the fragment context flag from this
   * component.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          CoreSportModule.class,
          CoreSportNetworkModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_NhlSportsNetworkModule.class,
          NetworkModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements SportsApplication_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
