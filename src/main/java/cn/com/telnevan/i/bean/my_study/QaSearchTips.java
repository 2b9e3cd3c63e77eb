/*
 * Holds search options; each OptionBean pairs a shown label with a value code, as
 * question_content_like in the sample.
 */
package cn.com.telnevan.i.bean.my_study;

import cn.com.telnevan.i.base.BaseBean;

import java.util.List;

public class QaSearchTips extends BaseBean {

	public List<OptionBean> options;

	public static class OptionBean {
		/**
		 * label : 提问内容：大数据提升教育的方针
		 * value : question_content_like
		 */

		public String label;
		public String value;

	}
}
