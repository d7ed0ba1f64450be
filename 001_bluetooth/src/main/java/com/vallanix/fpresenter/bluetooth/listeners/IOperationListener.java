/*
 * Reports an operation's stages before, during and after, then its fetch, delete or failure
 * outcome.
 */
package com.vallanix.fpresenter.bluetooth.listeners;

import java.util.List;

public interface IOperationListener<T> {
	
	void onPreExecute() ;
	
	void onProcesing();
	
	void onPostExecute();
	
	void onFatchSuccessed(List<T> list);
	void onFatchSuccessed(List<T> list, List<String> users);

	void onDeleteSuccessed();
	
	void onFailed(String msg);
}
