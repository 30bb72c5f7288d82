/*
 * Runs vote network calls on a shared cached thread pool and reports back through listener
 * interfaces on the UI thread. getVoteResInfo queues a VoteTask that fetches info through
 * VoteManager and hands the listener only the first entry. doVote turns the chosen option ids into
 * an array, queues a DoVoteTask that submits them through a new VoteCommonDao, and hands back the
 * returned list. In both tasks a DaoException is caught in the background, kept in a field and
 * passed to the listener with a null result.
 */
package com.nd.android.weiboui.utils.vote;

import android.os.AsyncTask;

import com.nd.android.weibo.bean.vote.VoteResInfo;
import com.nd.android.weibo.bean.vote.VoteResult;
import com.nd.android.weibo.dao.vote.VoteCommonDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VoteDataHelper {
	/**
	 * Shared by all tasks from both methods, so several requests can run at the same time.
	 */
	private static ExecutorService executor = Executors.newCachedThreadPool();
	public interface OnVoteResult {
		void onResult(VoteResInfo voteResInfo, DaoException e);
	}
	public interface OnVoteResults {
		void onResult(List<VoteResInfo> voteResInfo, DaoException e);
	}
	public interface OnDoVoteResult {
		void onResult(List<VoteResult> voteResInfo, DaoException e);
	}

	public VoteDataHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Only the single id is passed, so the task asks for one vote's info; the listener runs on the
	 * UI thread.
	 */
	public static void getVoteResInfo(String id, OnVoteResult result, String bizContextId) {
		VoteTask task = new VoteTask(result, bizContextId);
		task.executeOnExecutor(executor, id);
	}
	
	static class VoteTask extends AsyncTask<String, Integer, List<VoteResInfo>> {
		private OnVoteResult onResult;
		private DaoException e;
		private String mBizContextId;
		
		public VoteTask(OnVoteResult onResult, String bizContextId) {
			this.onResult = onResult;
			mBizContextId = bizContextId;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		@Override
		protected List<VoteResInfo> doInBackground(String... params) {
			List<VoteResInfo> resInfo = null;
			// With no ids no request is made, and the listener later gets null info and a null
			// exception.
			if(params != null && params.length > 0) {
				try {
					List<String> paramsList = arrayToList(params);
					resInfo = VoteManager.getInstance().getVoteResInfo(paramsList, mBizContextId);
				} catch (DaoException e) {
					// Kept for onPostExecute, which runs on the UI thread after this method
					// returns.
					this.e = e;
					e.printStackTrace();
				}
			}
			return resInfo;
		}

		@Override
		protected void onPostExecute(List<VoteResInfo> result) {
			super.onPostExecute(result);
			if(onResult != null) {
                VoteResInfo info=null;
                // A null or empty list becomes null info; entries after the first are dropped.
                if(result != null && result.size()>0){
                    info = result.get(0);
                }
				onResult.onResult(info, e);
			}
			
		}
	}
	
	static class DoVoteTask extends AsyncTask<String, Integer, List<VoteResult>> {
		private OnDoVoteResult result;
		private DaoException e;
		private String voteId;
		private String mBizContextId; 

		public DoVoteTask(String voteId, OnDoVoteResult result, String bizContextId) {
			this.voteId = voteId;
			this.result = result;
			mBizContextId = bizContextId;
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		protected List<VoteResult> doInBackground(String... params) {
			List<VoteResult> resInfo = null;
			try {
				VoteCommonDao dao = new VoteCommonDao();
				// Option ids arrive as the varargs array and are turned back into a list; the org
				// ids are read from GlobalSetting when the task runs.
				resInfo = dao.doVote(voteId, arrayToList(params), GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), mBizContextId);
			} catch (DaoException e) {
				this.e = e;
				e.printStackTrace();
			}
			return resInfo;
		}

		@Override
		protected void onPostExecute(List<VoteResult> result) {
			super.onPostExecute(result);
			if(this.result != null) {
				// Called on failure too, with a null list and e set; on success e stays null.
				this.result.onResult(result, e);
			}
		}
	}

	public static void doVote(String voteId, List<String> ids, OnDoVoteResult result,
			String bizContextId) {
		DoVoteTask task = new DoVoteTask(voteId, result, bizContextId);
		// A null ids list becomes a null array, which reaches doInBackground as null params and
		// then a null list.
		task.executeOnExecutor(executor, listToArray(ids));
	}
	/**
	 * Copies in list order; null in gives null out, and an empty list gives an empty array.
	 */
	public static String[] listToArray(List<String> paramsList) {
		String[] params = null;
		if(paramsList == null) {
			return null;
		} else {
			params = new String[paramsList.size()];
		}
		for (int i = 0; i < paramsList.size(); i++) {
			params[i] = paramsList.get(i);
		}
		return params;
	}
	/**
	 * Inverse of listToArray, with the same null handling.
	 */
	public static List<String> arrayToList(String[] params) {
		List<String> paramsList = null;
		if(params == null) {
			return null;
		} else {
			paramsList = new ArrayList<String>(params.length);
		}
		for (String s : params) {
			paramsList.add(s);
		}
		return paramsList;
	}
}
