/*
 * Builds the single DatabaseHelper when this class is first used, with the context that
 * getInstance has just stored.
 */
package com.raltatec.ifontchange.db;

final class DatabaseHelperHolder{  
	  static final DatabaseHelper instance = new DatabaseHelper(DatabaseHelper.appContext, (byte) 0);  
	}
