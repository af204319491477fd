package com.lorsatix.module.nativesql.base;

/**
 * UPDATE SLOT for executing the SQL query on the executor instance
 *
 */
public class UpdateSQL extends BaseSQL<Integer> {

}
