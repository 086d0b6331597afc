/*
 * Each public method wraps one model call in the shared request helper and decides what the view
 * hears. Search, platforms, recent downloads and the customer service use their own failure
 * handling rather than the error text. A failed search reports the failed page, the platform and
 * service lookups stay silent, and the download history is hidden. The download, discount and
 * account lookups fall back to networkError.
 */
package com.dalsalor.guardian.mvp.presenter;

import com.dalsalor.guardian.mvp.contract.SearchContract;
import com.jess.arms.mvp.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * The search screen's presenter: each request runs on the io scheduler and answers on the main
 * thread; a non-zero code shows the server's message, a failed request "网络异常".
 */
public class SearchPresenter extends BasePresenter<SearchContract.Model, SearchContract.View> {

    public SearchPresenter(SearchContract.Model model, SearchContract.View rootView) {
        super(model, rootView);
    }

    /**
     * The failure action runs after the stack trace is printed, and only when mRootView is not
     * null, so every failure lambda passed here may use the view directly.
     */
    private <T> void request(Observable<T> call, Consumer<T> answer, Runnable failed) {
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(answer, throwable -> {
            throwable.printStackTrace();
            if (mRootView != null) {
                failed.run();
            }
        });
    }

    private void networkError() {
        mRootView.showError("网络异常");
    }

    /** A page of the games whose name holds the keyword; an empty page is a failure of that page. */
    public void searchGame(String keyword, int page, boolean isFetchData) {
        // Example: page 2 coming back with code 0 but an empty list calls showSearchFailure(2,
        // isFetchData), exactly as a refused or failed request does. The view gets the page number
        // in each case.
        request(mModel.searchGame(keyword, page), result -> {
            if (result.getCode() == 0 && result.getData() != null && result.getData().getData() != null
                    && result.getData().getData().size() > 0) {
                mRootView.showSearchResults(result.getData().getData(), isFetchData);
            } else {
                mRootView.showSearchFailure(page, isFetchData);
            }
        }, () -> mRootView.showSearchFailure(page, isFetchData));
    }

    public void getDownloadInfo(String gameId, String platformId) {
        request(mModel.getDownloadInfo(gameId, platformId), result -> {
            if (result.getCode() == 0) {
                mRootView.showDownloadPopup(result.getData());
            } else {
                mRootView.showError(result.getMsg());
            }
        }, this::networkError);
    }

    public void getDiscounts(String gameId, String platformId) {
        request(mModel.getDiscounts(gameId, platformId), result -> {
            if (result.getCode() == 0) {
                mRootView.showDiscountPopup(result.getData());
            } else {
                mRootView.showError(result.getMsg());
            }
        }, this::networkError);
    }

    public void getPlatforms() {
        request(mModel.getPlatforms(), result -> {
            // Platforms are shown only for code 0 with non-null data. Otherwise, and on failure,
            // nothing happens.
            if (result.getCode() == 0 && result.getData() != null) {
                mRootView.showPlatforms(result.getData());
            }
        }, () -> { });
    }

    /** The user's recent downloads; without them the section is hidden. */
    public void getSearchRecord() {
        request(mModel.getSearchRecord(), result -> {
            if (result.getCode() == 0) {
                mRootView.showGameRecord(result.getData());
            } else {
                mRootView.hideDownloadHistory();
            }
        }, () -> mRootView.hideDownloadHistory());
    }

    public void getGameAccount(String pfgameid, String gaid) {
        request(mModel.getGameAccount(pfgameid, gaid), result -> {
            if (result.getCode() == 0) {
                // On code 0 the whole result goes to the view, not only its data.
                mRootView.showGameAccount(result);
            } else {
                mRootView.showError(result.getMsg());
            }
        }, this::networkError);
    }

    public void getUserService() {
        request(mModel.getUserService(), result -> {
            if (result.getCode() == 0) {
                mRootView.setUserService(result.getData());
            }
        }, () -> { });
    }
}
