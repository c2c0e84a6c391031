// Stand-in for the systemcenter service's API (its server can't be had here): dictionaries (ps reads them through the dynamic-form dictionary cache, so no method is called).
package com.valsalin.systemcenter.web.sc.api;

public interface IDictApi {
}
