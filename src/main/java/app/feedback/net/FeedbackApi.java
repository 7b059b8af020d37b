package app.feedback.net;

import com.tn.lib.net.bean.BaseDto;
import com.transsion.fm.me.feedback.model.FeedbackEntity;
import com.transsion.fm.me.feedback.model.FeedbackIssueList;
import com.transsion.upload.bean.LoggerBean;
import com.transsion.upload.bean.TstTokenEntity;

import coroutines.context.b_2;

import io.reactivex.rxjava3.core.Observable;

import j10.f_2;
import j10.o_2;
import j10.t_2;

import okhttp3.s0_2;

/**
 * Feedback endpoints. Every method takes a url argument bound under the name "host".
 */
public interface FeedbackApi {
    /**
     * Methods that take a continuation return Object and complete through it. The two commit calls
     * return an Observable instead and take no continuation.
     */
    @f_2("/wefeed-fm-bff/report/issue-type/list")
    Object getIssueTypeList(
            @t_2("host") String url,
            b_2<? super BaseDto<FeedbackIssueList>> continuation
    );

    @f_2("/wefeed-fm-bff/upload/sts-token/v2")
    Object getStsToken(
            @t_2("host") String url,
            b_2<? super BaseDto<TstTokenEntity>> continuation
    );

    @o_2("/wefeed-fm-bff/report/commit")
    Observable<BaseDto<FeedbackEntity>> commitReport(
            @t_2("host") String url,
            @j10.a_2 s0_2 body
    );

    @o_2("/wefeed-fm-bff/feedback/commit")
    Observable<BaseDto<FeedbackEntity>> commitFeedback(
            @t_2("host") String url,
            @j10.a_2 s0_2 body
    );

    /**
     * The log upload sends a body and completes through its continuation, unlike the report and
     * feedback commits.
     */
    @o_2("/wefeed-fm-bff/retrieve_client_logs/report")
    Object uploadClientLogs(
            @t_2("host") String url,
            @j10.a_2 s0_2 body,
            b_2<? super BaseDto<LoggerBean>> continuation
    );
}
