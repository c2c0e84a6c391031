// Stand-in for the mdm service's API (its server can't be had here). ps injects it but calls nothing.
package com.valsalin.mdm.api;

public interface CompanyApi {
}
