create table security_role (id bigint primary key, name varchar(64) not null);
create table security_user (id bigint primary key, login_name varchar(64) not null unique, default_role_id bigint references security_role(id));
create table security_user_role (user_id bigint references security_user(id), role_id bigint references security_role(id), primary key (user_id, role_id));
create table acl_grant (user_id varchar(32) not null, resource_code varchar(64) not null, resource_type varchar(32) not null, operator_code varchar(32) not null);
