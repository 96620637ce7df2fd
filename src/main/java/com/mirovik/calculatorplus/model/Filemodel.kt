package com.mirovik.calculatorplus.model

/**
 * One backup file listed from Drive: its id, name ("hscal_<date>.csv"), size in bytes as text and
 * creation time.
 */
class Filemodel(val id: String, val name: String, val size: String, createdTime: String, flag: Int)
