/*
 * My-messages reply: a list of entries, each holding only its content text and creation date
 * string.
 */
package com.garnetix.bsf.entity;

import java.util.List;

/**
 * 我的消息；查询过的消息即为已读
 */
public class MessageList extends BaseBean {
	private List<Message> message_list;

	public List<Message> getMessage_list() {
		return message_list;
	}

	public class Message {
		private String content;
		private String create_date;

		public String getContent() {
			return content;
		}

		public String getCreate_date() {
			return create_date;
		}

	}

}
