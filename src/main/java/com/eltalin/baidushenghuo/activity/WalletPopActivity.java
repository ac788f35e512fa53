package com.eltalin.baidushenghuo.activity;

import com.eltalin.o2o.activity.mine.WalletPopActivityV2;

/** Withdrawing the balance to an account; all of it is in WalletPopActivityV2. */
public class WalletPopActivity extends WalletPopActivityV2 {
}
