package com.norvalia.repace.model

class RequestLoginModel
