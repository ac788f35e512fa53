package com.eltalin.baidushenghuo.activity.mine;

/** Feedback or a complaint about a shop; all of it is in FeedBackBaseActivity. */
public class FeedBackActivity extends FeedBackBaseActivity {
}
