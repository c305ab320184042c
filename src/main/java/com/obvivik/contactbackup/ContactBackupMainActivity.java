package com.obvivik.contactbackup;

/**
 * Contact backup home (main list row 5, section 4): the same screen as ContactBackupFragment.
 */
public class ContactBackupMainActivity extends ContactBackupFragment {
}
