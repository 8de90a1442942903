/*
 * Holds a parsed response of code, message, version and a ResultBean. The result carries
 * answer-sheet fields and a list of PractiseBean questions, each with DjExamQuestionOptionListBean
 * options. All classes only store fields behind getters and setters, and each toString embeds its
 * children's strings, so one log call on the root shows the nested data. No setter checks its
 * input: ints and longs stay 0, booleans false and references null until set.
 */
package com.dj.zfwx.client.activity.answer_questions.test;

import android.os.Parcel;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, like every nested class, so Java serialization of the root works only when each
 * held list and score value is serializable as well.
 */
public class AnswerHomesDataBean implements Serializable {

	private String code;
	private String message;
	private ResultBean result;
	private String version;

	/**
	 * Its Parcel argument is never read, so objects made here start with all four fields null.
	 * This protected constructor is the only one, so only code in this package or a subclass can
	 * use it.
	 */
	protected AnswerHomesDataBean(Parcel in) {


	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ResultBean getResult() {
		return result;
	}

	public String getVersion() {
		return version;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	@Override
	public String toString() {
		// The text starts with the label AnswerHomeDataBean, and result is expanded by
		// ResultBean.toString.
		return "AnswerHomeDataBean{" +
				"code='" + code + '\'' +
				", message='" + message + '\'' +
				", result=" + result +
				", version='" + version + '\'' +
				'}';
	}

	/**
	 * Sheet-level data and the practise list; its single constructor also ignores the Parcel it
	 * receives.
	 */
	public static class ResultBean implements Serializable {

		private int answerCountdown;
		private long answerSheetId;
		private long beginTime;
		private String buttonStr;
		private boolean canReview;
		private boolean hasPassed;
		private String pageStr;
		private int uniqueNum;
		private String welcome;
		private String welcometwo;
		private List<PractiseBean> practise;

		protected ResultBean(Parcel in) {


		}

		/**
		 * Both getAnswerCountDown and getAnswerCountdown return answerCountdown, and both setter
		 * spellings below assign it, so the two spellings share one value.
		 */
		public int getAnswerCountDown() {
			return answerCountdown;
		}

		public int getAnswerCountdown() {
			return answerCountdown;
		}

		public long getAnswerSheetId() {
			return answerSheetId;
		}

		public long getBeginTime() {
			return beginTime;
		}

		public String getButtonStr() {
			return buttonStr;
		}

		public String getPageStr() {
			return pageStr;
		}

		public List<PractiseBean> getPractise() {
			return practise;
		}

		public int getUniqueNum() {
			return uniqueNum;
		}

		public String getWelcome() {
			return welcome;
		}

		public String getWelcometwo() {
			return welcometwo;
		}

		public boolean isCanReview() {
			return canReview;
		}

		public boolean isHasPassed() {
			return hasPassed;
		}

		public void setAnswerCountDown(int answerCountdown) {
			this.answerCountdown = answerCountdown;
		}

		public void setAnswerCountdown(int answerCountdown) {
			this.answerCountdown = answerCountdown;
		}

		public void setAnswerSheetId(long answerSheetId) {
			this.answerSheetId = answerSheetId;
		}

		public void setBeginTime(long beginTime) {
			this.beginTime = beginTime;
		}

		public void setButtonStr(String buttonStr) {
			this.buttonStr = buttonStr;
		}

		public void setCanReview(boolean canReview) {
			this.canReview = canReview;
		}

		public void setHasPassed(boolean hasPassed) {
			this.hasPassed = hasPassed;
		}

		public void setPageStr(String pageStr) {
			this.pageStr = pageStr;
		}

		public void setPractise(List<PractiseBean> practise) {
			this.practise = practise;
		}

		public void setUniqueNum(int uniqueNum) {
			this.uniqueNum = uniqueNum;
		}

		public void setWelcome(String welcome) {
			this.welcome = welcome;
		}

		public void setWelcometwo(String welcometwo) {
			this.welcometwo = welcometwo;
		}

		@Override
		public String toString() {
			// uniqueNum, welcome and welcometwo are not part of this string.
			return "ResultBean{" +
					"answerCountDown=" + answerCountdown +
					", answerSheetId=" + answerSheetId +
					", beginTime=" + beginTime +
					", buttonStr='" + buttonStr + '\'' +
					", canReview=" + canReview +
					", hasPassed=" + hasPassed +
					", pageStr='" + pageStr + '\'' +
					", practise=" + practise +
					'}';
		}

		/**
		 * A question: questionType is an int code and djExamQuestionOptionList its options. With
		 * no declared constructor it gets the default public no-argument one.
		 */
		public static class PractiseBean implements Serializable {

			private String answer;
			private String answerexplain;
			private String questionId;
			private String questionNum;
			private int questionType;
			/**
			 * Declared as Object, so it accepts any value; toString prints that value's own
			 * string, or null.
			 */
			private Object score;
			private String studentAnswer;
			private String title;
			private List<DjExamQuestionOptionListBean> djExamQuestionOptionList;

			public String getAnswer() {
				return answer;
			}

			public String getAnswerexplain() {
				return answerexplain;
			}

			public List<DjExamQuestionOptionListBean> getDjExamQuestionOptionList() {
				return djExamQuestionOptionList;
			}

			public String getQuestionId() {
				return questionId;
			}

			public String getQuestionNum() {
				return questionNum;
			}

			public int getQuestionType() {
				return questionType;
			}

			public Object getScore() {
				return score;
			}

			public String getStudentAnswer() {
				return studentAnswer;
			}

			public String getTitle() {
				return title;
			}

			public void setAnswer(String answer) {
				this.answer = answer;
			}

			public void setAnswerexplain(String answerexplain) {
				this.answerexplain = answerexplain;
			}

			public void setDjExamQuestionOptionList(List<DjExamQuestionOptionListBean> djExamQuestionOptionList) {
				this.djExamQuestionOptionList = djExamQuestionOptionList;
			}

			public void setQuestionId(String questionId) {
				this.questionId = questionId;
			}

			public void setQuestionNum(String questionNum) {
				this.questionNum = questionNum;
			}

			public void setQuestionType(int questionType) {
				this.questionType = questionType;
			}

			public void setScore(Object score) {
				this.score = score;
			}

			public void setStudentAnswer(String studentAnswer) {
				this.studentAnswer = studentAnswer;
			}

			public void setTitle(String title) {
				this.title = title;
			}

			@Override
			public String toString() {
				// Prints the whole option list, each element through its own toString.
				return "PractiseBean{" +
						"answer='" + answer + '\'' +
						", answerexplain='" + answerexplain + '\'' +
						", questionId='" + questionId + '\'' +
						", questionNum='" + questionNum + '\'' +
						", questionType=" + questionType +
						", score=" + score +
						", studentAnswer='" + studentAnswer + '\'' +
						", title='" + title + '\'' +
						", djExamQuestionOptionList=" + djExamQuestionOptionList +
						'}';
			}

			/**
			 * An option with num and options strings and correctStatus, which is 0 until a setter
			 * changes it.
			 */
			public static class DjExamQuestionOptionListBean implements Serializable {

				private int correctStatus;
				private String num;
				private String options;

				public int getCorrectStatus() {
					return correctStatus;
				}

				public String getNum() {
					return num;
				}

				public String getOptions() {
					return options;
				}

				public void setCorrectStatus(int correctStatus) {
					this.correctStatus = correctStatus;
				}

				public void setNum(String num) {
					this.num = num;
				}

				public void setOptions(String options) {
					this.options = options;
				}

				@Override
				public String toString() {
					return "DjExamQuestionOptionListBean{" +
							"correctStatus=" + correctStatus +
							", num='" + num + '\'' +
							", options='" + options + '\'' +
							'}';
				}
			}
		}

	}
}
