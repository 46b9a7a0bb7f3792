/*
 * Declares no members of its own and inherits everything from CodeParams.
 */
package com.garmevex.exchange.http.bean.user;

import com.garmevex.exchange.http.bean.code.CodeParams;

public class LoginCodeParams extends CodeParams {
}
