package com.dalsalor.common.jssdk;

import com.dalsalor.common.advert.Action.BaseAction;
import com.dalsalor.common.advert.Action.ChargeAction;
import com.dalsalor.common.advert.Action.ScoreShoppingAction;
import com.dalsalor.common.advert.Action.ScoreTaskAction;
import com.dalsalor.common.advert.Action.StrategySearchAction;
import com.dalsalor.common.advert.Action.UrlAction;
import com.dalsalor.common.advert.Action.UserAction;
import com.dalsalor.common.advert.Action.WelfareAction;

import java.util.HashMap;
import java.util.Map;

/**
 * The actions by their index (ads and pages name an action by it); run(index, params) runs one.
 */
public class EventManager {
    private static EventManager instance;
    private final Map<String, BaseAction> actions = new HashMap<>();

    private EventManager() {
        for (BaseAction action : new BaseAction[]{new UrlAction(), new ChargeAction(), new UserAction(), new WelfareAction(),
                new ScoreShoppingAction(), new ScoreTaskAction(), new StrategySearchAction()}) {
            actions.put(action.getIndex(), action);
        }
    }

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    /** Runs the action of that index with its params; an unknown index does nothing. */
    public void run(String index, HashMap<String, String> params) {
        BaseAction action = actions.get(index);
        if (action != null) {
            action.parseIntent(params);
        }
    }
}
