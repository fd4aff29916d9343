package com.norvalia.repace.model

class RequestForgetPasswordModel
