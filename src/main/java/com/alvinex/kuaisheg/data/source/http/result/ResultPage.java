/*
 * Envelope whose result is a list, used for the product list call.
 */
package com.alvinex.kuaisheg.data.source.http.result;

import java.util.List;

public class ResultPage<T> extends Result<List<T>> {
}
