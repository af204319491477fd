package com.lorsatix.module.nativesql.base;

/**
 * DELETE SLOT for executing the SQL query on the executor instance
 *
 */
public class DeleteSQL extends BaseSQL<Integer> {

}
