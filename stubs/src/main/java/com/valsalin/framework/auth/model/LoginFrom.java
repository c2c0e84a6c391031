// Stand-in for the maker's framework (gateway sign-in): the channel a user signed in through.
package com.valsalin.framework.auth.model;

public enum LoginFrom {
    xqy_dms, xqy_mall_pc, xqy_mall_miniapp
}
