// Stand-in for the Kalle HTTP client's Converter (library not served by any registry); written
// from the app's callers. Registered through KalleConfig; turns each raw reply into the
// SimpleResponse the request's callback gets.
package com.yanzhenjie.kalle.simple;

import com.yanzhenjie.kalle.Response;

import java.lang.reflect.Type;

public interface Converter {

    <S, F> SimpleResponse<S, F> convert(Type succeed, Type failed, Response response, boolean fromCache) throws Exception;
}
