package jp.velvitia.hamoooooon;

/**
 * Text and subject of a timeline shared through ACTION_SEND.
 */
class ShareContent {
	final String text;
	final String subject;

	ShareContent(String text, String subject) {
		this.text = text;
		this.subject = subject;
	}

	public String getText() {
		return text;
	}

	public String getSubject() {
		return subject;
	}
}
