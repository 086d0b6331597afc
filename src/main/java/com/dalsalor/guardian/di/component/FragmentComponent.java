/*
 * Dagger builds this from the AppComponent and RebateRecordModule. Despite its general name, its
 * only target is RebateRecordFragment's @Inject members.
 */
package com.dalsalor.guardian.di.component;

import com.dalsalor.guardian.di.module.RebateRecordModule;
import com.dalsalor.guardian.mvp.ui.fragment.RebateRecordFragment;
import com.jess.arms.di.component.AppComponent;

import dagger.Component;

/** The rebate record tab's component. */
@Component(dependencies = AppComponent.class, modules = RebateRecordModule.class)
public interface FragmentComponent {
    void inject(RebateRecordFragment fragment);
}
